package com.meltezo.stepcounter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.base.helper.ChMmkv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import step.ShareListener;

/**
 * The bound step service StepCounter talks to: holds today's step count (kept per day across
 * restarts) and tells its listener of each change on the main thread. Reading the step sensor is
 * not part of it yet.
 */
public class TodayStepService extends Service {

    private static final String KEY_DATE = "today_step_date";
    private static final String KEY_STEPS = "today_step_count";

    private final StepBinder binder = new StepBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ShareListener stepListener;

    public class StepBinder extends Binder {
        public TodayStepService getService() {
            return TodayStepService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setStepListener(ShareListener listener) {
        this.stepListener = listener;
    }

    /** Today's steps; 0 once the stored count belongs to another day. */
    public int getCurrentStep() {
        return today().equals(ChMmkv.getString(KEY_DATE, "")) ? ChMmkv.getInt(KEY_STEPS, 0) : 0;
    }

    public void setTodayStep(final int step) {
        ChMmkv.edit().putString(KEY_DATE, today()).putInt(KEY_STEPS, step).apply();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stepListener != null) {
                    stepListener.onStepChanged(step);
                }
            }
        });
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
