package com.brilaria.push_notification;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CheckIncomingChatWorker extends Worker {

    public CheckIncomingChatWorker(Context applicationContext, WorkerParameters params) {
        super(applicationContext, params);
    }

    /**
     * Starts BackgroundService and reports success at once. The polling itself runs in the
     * service; where the system refuses to start it from the background, this run checks once.
     */
    @NonNull
    @Override
    public Result doWork() {
        try {
            getApplicationContext().startService(new Intent(getApplicationContext(), BackgroundService.class));
        } catch (IllegalStateException e) {
            FBUtils.checkIncomingChat(getApplicationContext());
        }
        return Result.success();
    }
}
