/*
 * Process-wide singleton that binds to TodayStepService and relays its step counts.
 * bindStepService binds at most once per 2 seconds; when the connection arrives, the service
 * reference is stored, the internal listener is registered with it and the current count is
 * cached. Step changes from the service update todayStep and fan out to all non-null registered
 * listeners. Reads and writes go to the service when it is bound; otherwise they trigger a rebind
 * and fall back to the cached count. A disconnect clears the service and rebinds at once.
 */
package app.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.check.CollectionUtils;
import app.ui.ToastUtil;

import step.ShareListener;

import com.android.base.application.BaseApp;
import com.meltezo.stepcounter.TodayStepService;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class StepCounter {

    private StepServiceConnection serviceConnection;
    private TodayStepService stepService;
    private List<ShareListener> stepListeners;
    /**
     * Last known count, kept so getCurrentStep still returns a value while the service is unbound.
     */
    private int todayStep;
    /**
     * Time of the last bind attempt in ms, used for the 2 second throttle; it is reset to 0 on
     * disconnect so the immediate rebind is not throttled.
     */
    private long lastBindTime;

    private StepCounter() {
        serviceConnection = new StepServiceConnection();
    }

    public static class StepCounterHolder {
        public static final StepCounter instance = new StepCounter();
    }

    public static StepCounter getInstance() {
        return StepCounterHolder.instance;
    }

    public StepCounter addStepListener(ShareListener listener) {
        if (listener == null) {
            return this;
        }
        if (stepListeners == null) {
            stepListeners = new ArrayList<>();
        }
        // Duplicates are ignored, so each listener is notified once per change.
        if (!stepListeners.contains(listener)) {
            stepListeners.add(listener);
        }
        return this;
    }

    public void bindStepService() {
        long now = System.currentTimeMillis();
        // Calls within 2000 ms of the last attempt do nothing, so repeated getCurrentStep calls
        // while unbound don't bind over and over.
        if (now - lastBindTime > 2000) {
            lastBindTime = now;
            if (serviceConnection == null) {
                serviceConnection = new StepServiceConnection();
                CrashReport.postCatchedException(new Exception("walkEarnConn is null, getCurrentStep " + todayStep));
            }
            if (BaseApp.instance() != null) {
                Intent intent = new Intent(BaseApp.instance(), TodayStepService.class);
                BaseApp.instance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                CrashReport.postCatchedException(new Exception("App.instance is null " + todayStep));
            }
        }
    }

    public void clearStepListeners() {
        if (stepListeners != null) {
            stepListeners.clear();
            stepListeners = null;
        }
    }

    public int getCurrentStep() {
        if (stepService != null) {
            // Unbound reads return the cached count, which can be 0 before the first connection.
            todayStep = stepService.getCurrentStep();
        } else {
            bindStepService();
            CrashReport.postCatchedException(new Exception("todayStepService is null, getCurrentStep " + todayStep));
        }
        return todayStep;
    }

    public void removeStepListener(ShareListener listener) {
        if (stepListeners != null) {
            stepListeners.remove(listener);
        }
    }

    public void setCurrentStep(int step) {
        // The cache takes the value at once; a later connection replaces it with the service's own
        // count.
        todayStep = step;
        if (stepService != null) {
            stepService.setTodayStep(step);
        } else {
            bindStepService();
            CrashReport.postCatchedException(new Exception("todayStepService is null, setTodayStep " + todayStep));
        }
    }

    private final ShareListener stepListener = new ShareListener() {
        @Override
        public void onStepChanged(int step) {
            todayStep = step;
            if (CollectionUtils.isListNotEmpty(stepListeners)) {
                for (ShareListener listener : stepListeners) {
                    if (listener != null) {
                        listener.onStepChanged(todayStep);
                    }
                }
            }
        }
    };

    public void unbindStepService() {
        if (serviceConnection != null) {
            BaseApp.instance().unbindService(serviceConnection);
            // stepService is cleared here because onServiceDisconnected is not called for an
            // explicit unbind.
            stepService = null;
        }
    }

    private class StepServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of another type fails the cast; the error is reported and the user is told
            // the device lacks the feature.
            try {
                stepService = ((TodayStepService.StepBinder) service).getService();
                stepService.setStepListener(stepListener);
                todayStep = stepService.getCurrentStep();
            } catch (Exception e) {
                ToastUtil.show("当前设备不支持此功能");
                CrashReport.postCatchedException(new Exception("当前设备不支持此功能 " + e.getMessage()));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepService = null;
            lastBindTime = 0L;
            bindStepService();
        }
    }
}
