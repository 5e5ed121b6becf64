package com.meltezo.walk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.home.StepNotification;

import com.meltezo.walk.application.App;

import step.ShareListener;

/**
 * Keeps the resident step notification up: shows it with today's steps when started and
 * refreshes it on each step change while it runs.
 */
public class NotificationService extends Service {

    public static final String CHANNEL_ID = "resident_notification_id";
    public static final int NOTIFY_ID = 1001;

    private final Handler main = new Handler(Looper.getMainLooper());

    private final ShareListener stepListener = new ShareListener() {
        @Override
        public void onStepChanged(final int step) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    StepNotification.FACTORY.get().refresh(step, App.activeDays);
                }
            });
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, NotificationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StepNotification.FACTORY.get().show(this, CHANNEL_ID, NOTIFY_ID, App.getCurrentStep());
        App.addOnStepChangeCall(stepListener);
    }

    @Override
    public void onDestroy() {
        App.removeOnStepChangeCall(stepListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
