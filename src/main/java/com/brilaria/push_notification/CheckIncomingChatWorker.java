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
     * Only starts BackgroundService and reports success at once. The polling itself runs in the
     * service.
     */
    @NonNull
    @Override
    public Result doWork() {
        getApplicationContext().startService(new Intent(getApplicationContext(), BackgroundService.class));
        return Result.success();
    }
}
