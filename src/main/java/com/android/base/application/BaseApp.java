package com.android.base.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.config.AppConfig;
import app.ui.OaidHelper;
import app.util.AppUtils;

import com.android.base.broadcast.BatteryReceiver;
import com.android.base.broadcast.NetworkChangeReceiver;
import com.android.base.helper.ChMmkv;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Base of the app's Application: keeps the running instance for code that has no Context, starts
 * the shared parts, then hands over to the app through initApp and initComponents. The app
 * supplies its hosts, ids and flags through the abstract getters.
 */
public abstract class BaseApp extends Application {

    private static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ChMmkv.init(this);
        AppConfig.checkNetwork(this);
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(new BatteryReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        OaidHelper.getInstance().init(this);
        // follows the activity in front from the start, before the ad group's init that needs it
        AppUtils.init(this);
        if (System.getProperty(AppConfig.BACKEND) != null) {
            // crash reports go to the walk.backend machine too
            CrashReport.setServerUrl(AppConfig.backend("https://android.bugly.qq.com/rqd/async"));
        }
        CrashReport.initCrashReport(this, buglyAppId(), isDebug());
        initApp();
        initComponents();
    }

    /** Analytics (Sensors Data) server, on the same test/production switch as the API hosts. */
    public String getApiHit() {
        return AppConfig.backend(isProduction() ? "https://hit.example/ap-data/ap/data/process"
                : "https://test.hit.example/ap-data/ap/data/process");
    }

    /** The app's name, used as the name of its own directories. */
    public String getName() {
        return getString(com.android.base.R.string.app_name);
    }

    public abstract void initApp();

    public abstract void releaseApp();

    public abstract void initComponents();

    public abstract String getHostUrl();

    public abstract String getApiFE();

    public abstract String appId();

    public abstract String getWechatId();

    public abstract boolean isDebug();

    public abstract boolean isProduction();

    public abstract String buglyAppId();

    public abstract String getAuthority();

    public abstract String getApplicationId();
}
