package com.brilaria.push_notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class BackgroundService extends Service {

    public Context context = this;
    public Handler handler = null;
    /**
     * runnable is static and shared, so each onCreate overwrites the one left by an earlier
     * instance.
     */
    public static Runnable runnable = null;

    @Override
    public void onCreate() {
        handler = new Handler();
        // Each run queues the next one on the same handler, which gives a check every 15000 ms.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Poll for incoming chat notices every 15 seconds
                FBUtils.checkIncomingChat(context);
                handler.postDelayed(runnable, 15000);

            }
        };

        handler.post(runnable);
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * On destroy, this service's polling stops and passes to the WorkManager periodic job, whose
     * worker starts this service again.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        FBUtils.initWorkManagerForCheckingIncomingMessages(context,false);
    }
}
