/*
 * Reports whether the active network, if there is one, is currently connected, using the context's
 * ConnectivityManager.
 */
package com.brilaria.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class SuperConnectionDetector {
    private final Context context;

    public SuperConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when the service is unavailable, there is no active network, or it is not
        // connected yet.
        return info != null && info.isConnected();
    }
}
