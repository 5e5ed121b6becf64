/*
 * Application class that sets up the app's global services at start-up and keeps shared static
 * state for the rest of the code. initApp installs an RxJava error handler and loads the persisted
 * User, then tags crash reports with its id and starts analytics. It also fetches and stores the
 * VmNetSwitch, binds the step service through hStep, and reads saved widget ids from ChMmkv. The
 * static step helpers pass calls to hStep and report a caught exception when it is null, which
 * happens before initApp runs or after releaseApp. Server URLs are chosen by isProduction, which
 * always returns true.
 */
package com.meltezo.walk.application;

import ad.sdk.main.AdSdkManager;
import step.ShareListener;
import app.helper.StepCounter;
import app.net.api.ConfigApi;
import app.net.callback2.BaseSubscriber;
import app.permission.PermissionHelper;
import app.check.StringUtils;
import app.config.AppConfig;
import common.base.core.util.AppInitializer;
import common.base.core.util.LocationManager;
import app.ui.Logger;
import app.ui.ObjectCache;

import com.android.base.application.BaseApp;
import com.android.base.helper.ChMmkv;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.meltezo.walk.remote.model.VmNetSwitch;
import com.meltezo.adsdkgroup.utils.AppFileProvider;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class App extends BaseApp {

    /**
     * Set by initApp from User.load and set to null by releaseApp; user(), userId(), mobile() and
     * logout() dereference it, so they need initApp to have run.
     */
    public static User user;
    public static final String API_PRODUCTION = "https://api.stepapp.example/";
    public static final String API_TEST = "http://api-test.stepapp.example/";
    public static final String API_PRODUCTION_FE = "https://fe.stepapp.example/vitalityWalk/";
    public static final String API_TEST_FE = "http://fe-test.stepapp.example:5003/vitalityWalk/";

    /**
     * Null until initApp and again after releaseApp; each static step helper below checks it
     * before use.
     */
    public static StepCounter hStep;
    /**
     * Holds the widget_click_flag extra that MainActivity copies from its launch and new intents;
     * it becomes null when that extra is absent.
     */
    public static String action="";
    /**
     * Filled by initApp from the comma-separated "widget_ids" value and left null when nothing is
     * stored.
     */
    public static int[] appWidgetIds;
    public static boolean isForeground;
    public static int activeDays;

    public static User user() {
        return user;
    }

    public static String userId() {
        return user().getUserId();
    }

    public static String mobile() {
        return user().getMobile();
    }

    public static void logout() {
        user().clearSession();
    }

    @Override
    public void initApp() {
        disableHiddenApiWarning();
        // Errors that reach RxJava's global handler are only logged, instead of going to RxJava's
        // default handling, which rethrows them.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.debug("RxJava-ErrorHandler", throwable == null ? "subscriber error" : throwable.getMessage());
            }
        });
        Glide.get(this).setMemoryCategory(MemoryCategory.LOW);
        // The user is loaded before anything below calls user() or reads the stored user id.
        user = User.load();
        if (StringUtils.isNotEmpty(user.getUserId())) {
            CrashReport.setUserId(user().getUserId());
        }
        System.currentTimeMillis();
        SAConfigOptions options = new SAConfigOptions(getApiHit());
        options.enableLog(false);
        SensorsDataAPI.startWithConfigOptions(this, options);
        // A null disposables container is passed, so this request is not tied to any screen; a
        // successful result is persisted with remember().
        ConfigApi.getInstance().changeNetSwitch().subscribe(new BaseSubscriber<VmNetSwitch>(null) {
            @Override
            public void onResult(VmNetSwitch item) {
                item.remember();
            }
        });
        AppInitializer.init();
        // The step service is bound here, so every static step helper works only after this line
        // has run.
        hStep = StepCounter.getInstance();
        hStep.bindStepService();

        String widget_ids = ChMmkv.getString("widget_ids", "");
        // With a stored value of "12,34", split gives two pieces and appWidgetIds becomes {12,
        // 34}; an empty value leaves the array null.
        if (StringUtils.isNotEmpty(widget_ids)) {
            String[] split = widget_ids.split(",");
            appWidgetIds = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                appWidgetIds[i] = Integer.parseInt(split[i]);
                Logger.debugDefault("==## read id=" + appWidgetIds[i]);
            }
        }
    }

    @Override
    public void releaseApp() {
        user = null;
        ObjectCache.getInstance().clear();
        if (hStep != null) {
            hStep.clearStepListeners();
            hStep.unbindStepService();
            hStep = null;
        }
    }

    @Override
    public void initComponents() {
    }

    @Override
    public String getHostUrl() {
        return AppConfig.backend(isProduction() ? App.API_PRODUCTION : App.API_TEST);
    }

    @Override
    public String getApiFE() {
        return AppConfig.backend(isProduction() ? App.API_PRODUCTION_FE : App.API_TEST_FE);
    }

    @Override
    public String appId() {
        return "79";
    }

    @Override
    public String getWechatId() {
        return "104";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isProduction() {
        return true;
    }

    @Override
    public String buglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public String getAuthority() {
        return AppFileProvider.class.getName();
    }

    @Override
    public String getApplicationId() {
        return "com.meltezo.walk";
    }

    public final void disableHiddenApiWarning() {
        // Uses reflection to make a constructor of PackageParser$Package accessible, then sets
        // mHiddenApiWarningShown to true on the current ActivityThread. Any reflection failure is
        // caught and printed, so app start-up continues.
        try {
            Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = packageClass.getDeclaredConstructor(new Class[]{String.class});
            declaredConstructor.setAccessible(true);
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finish() {
        // Called from MainActivity.onDestroy. It clears pending permission callbacks, stops
        // location updates and destroys the ad SDK.
        PermissionHelper.clearCallbacks();
        LocationManager.getInstance().stop();
        AdSdkManager.getInstance().destroy();
    }

    public static void setTodayStep(int step) {
        // If hStep is not bound, the step value is dropped and only a caught exception is
        // reported.
        if (hStep != null) {
            hStep.setCurrentStep(step);
        } else {
            CrashReport.postCatchedException(new Exception("hStep is null " + "setTodayStep" + instance()));
        }
    }

    public static void addOnStepChangeCall(ShareListener call) {
        if (hStep != null) {
            hStep.addStepListener(call);
        } else {
            CrashReport.postCatchedException(new Exception("hStep is null " + "addOnStepChangeCall" + instance()));
        }
    }

    public static int getCurrentStep() {
        // Returns 0 when hStep is null, after reporting the call, so callers cannot tell a missing
        // counter from zero steps.
        if (hStep != null) {
            return hStep.getCurrentStep();
        } else {
            CrashReport.postCatchedException(new Exception("hStep is null " + "getCurrentStep" + instance()));
        }
        return 0;
    }

    public static void removeOnStepChangeCall(ShareListener call) {
        if (hStep != null) {
            hStep.removeStepListener(call);
        } else {
            CrashReport.postCatchedException(new Exception("hStep is null " + "removeOnStepChangeCall" + instance()));
        }
    }



    @Override
    public void onTerminate() {
        super.onTerminate();
        // Runs releaseApp after the base class has terminated.
        releaseApp();
    }
}
