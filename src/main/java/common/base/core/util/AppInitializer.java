package common.base.core.util;

import android.content.pm.PackageInfo;
import android.provider.Settings;

import app.check.StringUtils;
import app.config.AppConfig;

import com.android.base.application.BaseApp;

/**
 * Fills the device and install values of AppConfig from what the device offers; the values that
 * it can't read keep their non-null defaults.
 */
public class AppInitializer {

    public static void init() {
        BaseApp app = BaseApp.instance();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.isNotEmpty(androidId)) {
            AppConfig.deviceId = androidId;
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (StringUtils.isNotEmpty(info.versionName)) {
                AppConfig.appVersion = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
