package com.meltezo.stepcounter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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
 * The bound step service StepCounter talks to. Today's steps come from the step sensor
 * (TYPE_STEP_COUNTER, a count since boot) minus a per-day baseline; date, baseline and today's
 * steps are kept across restarts. The listener hears of each change on the main thread.
 */
public class TodayStepService extends Service implements SensorEventListener {

    private static final String KEY_DATE = "today_step_date";
    private static final String KEY_STEPS = "today_step_count";
    private static final String KEY_BASELINE = "today_step_baseline";
    private static final int UNKNOWN = Integer.MIN_VALUE;

    private final StepBinder binder = new StepBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ShareListener stepListener;
    private SensorManager sensorManager;
    /** The sensor's last value, -1 before the first event. */
    private int lastCounter = -1;

    public class StepBinder extends Binder {
        public TodayStepService getService() {
            return TodayStepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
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

    /** Takes over the count (the server's); the sensor counts on from it. */
    public void setTodayStep(final int step) {
        save(step, lastCounter < 0 ? UNKNOWN : lastCounter - step);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        lastCounter = counter;
        int steps = getCurrentStep();
        int baseline = ChMmkv.getInt(KEY_BASELINE, UNKNOWN);
        if (!today().equals(ChMmkv.getString(KEY_DATE, ""))) {
            // a new day starts from the sensor's value now
            baseline = counter;
        } else if (baseline == UNKNOWN) {
            // the first value since the count was taken over
            baseline = counter - steps;
        } else if (counter < baseline + steps) {
            // the device restarted: its count began anew at 0
            baseline = -steps;
        }
        save(counter - baseline, baseline);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void save(final int step, int baseline) {
        ChMmkv.edit().putString(KEY_DATE, today()).putInt(KEY_STEPS, step).putInt(KEY_BASELINE, baseline).apply();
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
