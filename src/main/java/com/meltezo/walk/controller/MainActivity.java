/*
 * The single host activity that chooses the first screen and displays every screen posted through
 * EventBus. onInit either registers the user to get an access key, or opens the first page and
 * loads the config directly when a key is already stored. Static open and openScheme post a
 * Message2 event that onEventArrive handles on the main thread. It either routes a URL or displays
 * the screen. Location callbacks trigger a location upload at most once per day, which updates the
 * user's restrict flag. onDestroy unregisters from EventBus and calls App.finish.
 */
package com.meltezo.walk.controller;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ad.sdk.main.AdSdkManager;
import app.helper.ConfigCache;
import app.helper.EventBusUtil;
import app.helper.UrlRouter;
import app.tracking.ClickTracker;
import app.net.api.ConfigApi;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.config.AppConfig;
import app.http.exception.ApiException;
import app.screen.Screen;
import app.check.StringUtils;
import common.base.core.util.LocationManager;
import app.ui.TimeUtil;
import app.ui.ToastUtil;

import com.android.base.application.BaseApp;
import com.android.base.controller.BaseActivity;
import com.android.base.controller.BaseFragment;
import com.android.base.helper.ChMmkv;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.user.Login;
import com.meltezo.walk.remote.model.VmAccessKey;
import com.meltezo.walk.remote.model.VmConfig;
import com.meltezo.walk.remote.model.VmResultBoolean;
import com.meltezo.walk.remote.model.VmUserInfo;
import com.meltezo.walk.service.NotificationService;
import com.meltezo.walk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements LocationManager.LocationListener {
    /**
     * Largest gap, in milliseconds, between two back presses that still exits the app.
     */
    public static final long DOUBLE_BACK_PERIOD = 1000;
    public static long lastBackPressTime;
    public String appName;

    @Override
    public void onInit() {
        super.onInit();
        appName = getString(R.string.app_name);
        // Registration must come before openFirstPage, because open() posts an EventBus event that
        // only a registered subscriber receives.
        EventBusUtil.registerSubscriber(this);
        if (StringUtils.isEmpty(App.user().getAccessKey())) {
            fetchAccessKey();
        } else {
            openFirstPage();
            loadAppConfig();
        }
        LocationManager.getInstance().addListener(this);
        // The listener is added before start so that no location callback is missed.
        LocationManager.getInstance().start();
        NotificationService.start(this);
        App.action=getIntent().getStringExtra("widget_click_flag");
    }

    public final String getToutiaoAppId() {
        // Uses the non-empty toutiao.android value from the stored config and falls back to the
        // constant otherwise; loadConfig is called up to three times.
        return VmConfig.loadConfig().toutiao != null &&
                StringUtils.isNotEmpty(VmConfig.loadConfig().toutiao.android) ? VmConfig.loadConfig().toutiao.android : "YOUR_TOUTIAO_APP_ID";
    }

    public final void fetchUserInfo(final String accessKey) {
        // The access key is passed in because updateInfo takes the user id from it. initAdSdk runs
        // again here so that the ad SDK gets the user id that openFirstPage's earlier call lacked.
        UserApi.getInstance().getUserInfo().subscribe(new BaseSubscriber<VmUserInfo>(disposables) {
            @Override
            public void onResult(VmUserInfo item) {
                App.user().updateInfo(accessKey, item.mobile, item.photoUrl, item.nickName, item.createTime);
                initAdSdk();
            }
        });
    }

    public final void openFirstPage() {
        // Users with a stored wxCode go to SplashAd and all others go to Login; the ad SDK is set
        // up in either case.
        try {
            if (StringUtils.isNotEmpty(App.user().getWxCode())) {
                open(SplashAd.newInstance());
            } else {
                open(Login.newInstance());
            }
            initAdSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initAdSdk() {
        try {
            AdSdkManager.getInstance().init(BaseApp.instance(), App.user().getAccessKey(),
                    Integer.parseInt(BaseApp.instance().appId()), appName);
            // Debug mode is the inverse of isProduction, so it is off here.
            AdSdkManager.getInstance().setDebug(!BaseApp.instance().isProduction());
            AdSdkManager.getInstance().initTt(getToutiaoAppId());
            AdSdkManager.getInstance().initKs("YOUR_KS_APP_ID");
            AdSdkManager.getInstance().initGdt("YOUR_GDT_APP_ID");
            UserProperty build = new UserProperty.Builder().setAppid(Integer.parseInt(BaseApp.instance().appId()))
                    .setActiveChannel(AppConfig.activeChannel).setAnonymous(false)
                    .setFilterRegion(false).setVestPackge("com.meltezo.walk").setProduct("group2walk").build();
            // The user id is set only if it parses as a long; a parse failure is printed and the
            // property is still sent without it.
            if (StringUtils.isNotEmpty(App.userId())) {
                try {
                    build.setUserid(Long.parseLong(App.userId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AdSdkManager.getInstance().setUserProperty(build);
        } catch (Exception e) {
            // Any other setup failure is printed and shown as a toast that contains the exception
            // message.
            e.printStackTrace();
            ToastUtil.show("广告sdk初始化错误！" + e.getMessage());
        }
    }

    public final void loadAppConfig() {
        ConfigApi.getInstance().getConfig().subscribe(new BaseSubscriber<VmConfig>(disposables) {
            @Override
            public void onResult(VmConfig item) {
                // The config is both cached in memory and persisted, and getToutiaoAppId later
                // reads the persisted copy.
                ConfigCache.setConfig(item);
                item.remember();
            }
        });
    }

    public final void fetchAccessKey() {
        UserApi.getInstance().registerUser().subscribe(new BaseSubscriber<VmAccessKey>(disposables) {

            @Override
            public void onApiError(ApiException e) {
                super.onApiError(e);
            }

            @Override
            public void onResult(VmAccessKey item) {
                App.user().withAccessKey(item.accessKey);
                fetchUserInfo(item.accessKey);
                openFirstPage();
                loadAppConfig();
            }
        });
    }

    public final synchronized void syncLbsDay() {
        // For example, if the stored day is 45 and today is 46, 46 is stored and one upload is
        // sent; later callbacks on day 46 do nothing. Nothing happens while there is no access
        // key.
        int dayOfYear = TimeUtil.create().getDayOfYear();
        if (StringUtils.isNotEmpty(App.user().getAccessKey())) {
            if (dayOfYear != ChMmkv.getInt("lbs_dayOfYear", 0)) {
                ChMmkv.edit().putInt("lbs_dayOfYear", dayOfYear).apply();
                refreshRestrictStatus();
            }
        }
    }

    public final void refreshRestrictStatus() {
        // Sends LocationManager's static coordinates; success sets the restrict flag and saves the
        // user, and API errors are ignored.
        UserApi.getInstance().uploadLbs(LocationManager.getLatitude(), LocationManager.getLongitude()).subscribe(new BaseSubscriber<VmResultBoolean>(disposables) {
            @Override
            public void onResult(VmResultBoolean item) {
                App.user().withRestrict(item.success).saveToStorage();
            }

            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    public void onBackPressed() {
        if (screenNavigator != null && screenNavigator.topScreen() == null) {
            tryFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place when the base class builds
        // the window.
        setTheme(com.meltezo.walk.R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregisters only if still registered, then releases the app-wide services through
        // App.finish.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        App.finish();
    }

    @Override
    public boolean onGetLocation(double longitude, double latitude, boolean success) {
        // The coordinates passed in are ignored; the upload reads LocationManager's static values
        // instead.
        syncLbsDay();
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the widget flag when the running activity receives a new intent.
        App.action=intent.getStringExtra("widget_click_flag");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Tracking stops once the count passes 3, so only the first four permission results are
        // tracked; the count rises once per callback, not once per permission.
        if (permissionPromptCount > 3) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            Log.e("==##", permissions[i] + " " + grantResults[i]);
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, and any other value counts
            // as denied.
            String status = grantResults[i] == 0 ? "允许" : "拒绝";
            String param = "";
            switch (permissions[i]) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    param = "位置";
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    param = "存储";
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    param = "电话状态";
                    break;
            }
            // Only the three permissions labelled above are tracked; any other permission is
            // skipped.
            switch (permissions[i]) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.READ_PHONE_STATE:
                    ClickTracker.trackElementClick(param, status);
                    break;
            }
        }
        permissionPromptCount++;
    }

    //双击返回,退出应用
    public void tryFinish() {
        long dt = System.currentTimeMillis();
        // For example, presses at 5000 ms and 5800 ms are 800 ms apart, which is within 1000, so
        // the activity finishes. The time is updated on every press, so each press is measured
        // from the last one.
        if (dt - lastBackPressTime <= DOUBLE_BACK_PERIOD) {
            finish();
        } else {
            ToastUtil.showOnce("再按一次返回退出应用");
        }
        lastBackPressTime = dt;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(EventBusUtil.Message2 event) {
        Screen screen = event.getData();
        String tag = event.getTag();
        try {
            // A tag that UrlRouter recognises opens from the current top fragment; otherwise the
            // posted screen is displayed in viewId(). Failures are printed and ignored.
            if (UrlRouter.isNeUrl(tag)) {
                UrlRouter.openUrl((BaseFragment) screenNavigator.topScreen(), tag, true);
            } else {
                screenNavigator.display(screen, viewId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventArrive(String tag) {
        // String events other than the one below are ignored.
        switch (tag) {
            // 其他设备登录成功
            case "OTHER_DEVICE_LOGIN":
                // The navigation stack is reset before Login opens, so no earlier screen is left
                // underneath it.
                navigator().reset();
                open(Login.newInstance());
                break;
        }
    }

    public static int permissionPromptCount;

    public static void open(Screen screen) {
        // The posted event is handled by onEventArrive on the main thread, but only while a
        // MainActivity is registered.
        EventBus.getDefault().post(new EventBusUtil.Message2(screen));
    }

    public static void openScheme(String scheme) {
        // Posts a null screen with the scheme as the tag, for the URL branch of onEventArrive.
        EventBus.getDefault().post(new EventBusUtil.Message2(null, scheme));
    }

}
