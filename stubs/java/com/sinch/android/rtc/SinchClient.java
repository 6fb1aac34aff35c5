// Stand-in for the Sinch calling service (a server and a device, not rebuilt here): a client per
// user id; clients started in one process reach each other, and calls between them ring, are
// answered and hang up. No audio or video flows.
package com.sinch.android.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.CallClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SinchClient {
    private static final Map<String, SinchClient> started = new ConcurrentHashMap<>();
    private final String userId;
    private final CallClient callClient;
    private final List<SinchClientListener> listeners = new ArrayList<>();
    private boolean isStarted;

    public SinchClient(Context context, String userId) {
        this.userId = userId;
        callClient = new CallClient(this);
    }

    public String getUserId() {
        return userId;
    }

    public CallClient getCallClient() {
        return callClient;
    }

    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    public void start() {
        post(() -> {
            if (userId == null || userId.isEmpty() || userId.equals("0")) {
                for (SinchClientListener l : listeners) l.onClientFailed(this, "No user id");
                return;
            }
            isStarted = true;
            started.put(userId, this);
            for (SinchClientListener l : listeners) l.onClientStarted(this);
        });
    }

    public void terminate() {
        if (!isStarted) return;
        isStarted = false;
        started.remove(userId, this);
        for (SinchClientListener l : listeners) l.onClientStopped(this);
    }

    public boolean isStarted() {
        return isStarted;
    }

    /** The started client of that user in this process, or null. */
    public static SinchClient find(String userId) {
        return started.get(userId);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
