/*
 * Sets up storage and image loading at process start. If a user id is stored, it also starts that
 * user's calling client. setUserId keeps a single static client per process: it replaces the
 * client when the user changes, reports client state through EventBus, and opens the incoming-call
 * screen when a call arrives. checkNetworkType is a standalone check of the current connection.
 */
package com.brilaria.calling;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brilaria.util.SharePreferenceClass;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.SinchClientListener;
import com.sinch.android.rtc.calling.CallClient;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.greenrobot.eventbus.EventBus;

import io.paperdb.Paper;

/**
 * The application: sets up the libraries the screens use and runs the calling client of the
 * signed-in user, whose state it posts on EventBus.
 */
public class Apps extends Application {
    public static SinchClient sinchClient;
    public static CallClient callClient;

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        int userId = SharePreferenceClass.getUseridPreferences(this, "user_id");
        // A stored id of 0 means nobody is signed in, so no calling client starts.
        if (userId != 0) setUserId(userId);
    }

    /** Starts the calling client for that user; an incoming call opens IncommingCallActivity. */
    public void setUserId(int userId) {
        String id = String.valueOf(userId);
        // The same user keeps the running client, while a different user's client is terminated
        // before a new one replaces it.
        if (sinchClient != null && sinchClient.getUserId().equals(id)) return;
        if (sinchClient != null) sinchClient.terminate();
        sinchClient = new SinchClient(this, id);
        // Client state goes out on EventBus as SinchConnected, SinchDisconnected or SinchFailed
        // events, for any screen that subscribes.
        sinchClient.addSinchClientListener(new SinchClientListener() {
            @Override
            public void onClientStarted(SinchClient client) {
                EventBus.getDefault().post(new SinchStatus.SinchConnected());
            }

            @Override
            public void onClientStopped(SinchClient client) {
                EventBus.getDefault().post(new SinchStatus.SinchDisconnected());
            }

            @Override
            public void onClientFailed(SinchClient client, String error) {
                EventBus.getDefault().post(new SinchStatus.SinchFailed());
            }
        });
        callClient = sinchClient.getCallClient();
        // The call id and incomming=true tell IncommingCallActivity that it answers an arriving
        // call. NEW_TASK is needed because the activity is started from the application context.
        callClient.addCallClientListener((client, call) -> startActivity(new Intent(this, IncommingCallActivity.class)
                .putExtra("callid", call.getCallId()).putExtra("incomming", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        // The client is started after both listeners are attached, so they are in place for its
        // first events.
        sinchClient.start();
    }

    /** True when the active network is fast enough for chat and calls: not a 2G connection. */
    public boolean checkNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return false;
        // Any non-mobile connection counts as fast; only mobile links are checked by subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return true;
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                // These subtypes return false, and any other mobile subtype, including unknown
                // ones, returns true.
                return false;
            default:
                return true;
        }
    }
}
