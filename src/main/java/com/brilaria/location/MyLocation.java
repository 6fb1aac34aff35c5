/*
 * Delivers one location to a LocationResult. getLocation first checks the last known fix of GPS
 * and then of the network provider, and when one exists it calls back before returning. Otherwise
 * it registers one listener on every enabled provider, and the first update from any of them
 * unregisters the listener everywhere and calls back. The manager and result fields are shared
 * with that listener, so a second call replaces them.
 */
package com.brilaria.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Gets the device's location once: the last known fix when there is one, else the first update
 * from GPS or the network. The result comes on the main thread.
 */
public class MyLocation {
    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    private LocationManager manager;
    private LocationResult result;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // removeUpdates drops this listener from every provider it was registered on, so the
            // other provider does not deliver a second result.
            manager.removeUpdates(this);
            result.gotLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @SuppressLint("MissingPermission")
    public boolean getLocation(Context context, LocationResult result) {
        this.result = result;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    result.gotLocation(last);
                    return true;
                }
            }
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Zero minimum time and distance ask for a fix as soon as possible; when no
                    // provider is enabled nothing is registered and no callback comes, while the
                    // method still returns true.
                    manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // A missing location permission surfaces as SecurityException; false tells the caller
            // that no lookup is running.
            return false;
        }
        return true;
    }
}
