/*
 * Builds the common header map sent with the API calls in this package. buildParams fills one
 * static ArrayMap that is shared and returned on every call. Device id, gps and mac are rewritten
 * each time, oaid and accessKey are written when non-empty, and the remaining keys are set only if
 * absent, so they keep their first value for the life of the process.
 */
package app.net.callback2;

import android.os.Build;

import androidx.collection.ArrayMap;

import app.check.StringUtils;
import app.config.AppConfig;
import common.base.core.util.LocationManager;
import app.ui.OaidHelper;

import com.android.base.application.BaseApp;
import com.meltezo.walk.application.App;

import java.util.Map;

public class CommonParams {

    /**
     * Shared by all callers and never cleared. Every map returned by buildParams is this same
     * instance, so a change made by one caller shows up in later requests.
     */
    public static Map<String, Object> params = new ArrayMap<>();

    public static Map<String, Object> buildParams() {

        String oaid = OaidHelper.getOaid();

        // Device id priority is the IMEI from AppConfig, then the OAID, then the literal
        // "default". For example, an empty IMEI with OAID "abc" sends deviceId=abc.
        if (StringUtils.isNotEmpty(AppConfig.imei)) {
            params.put("deviceId", AppConfig.imei);
        } else if (StringUtils.isNotEmpty(oaid)) {
            params.put("deviceId", oaid);
        } else {
            params.put("deviceId", "default");
        }
        if (!params.containsKey("brand")) {
            params.put("brand", Build.MANUFACTURER);
        }
        double lat = LocationManager.getLatitude();
        double lon = LocationManager.getLongitude();
        // Only latitude is tested. A fix at (31.23, 121.47) gives gps="31.23,121.47", while a
        // latitude within 0.001 of zero, as an unset 0.0 is, sends "default".
        if (Math.abs(lat) > 0.001) {
            params.put("gps", lat + "," + lon);
        } else {
            params.put("gps", "default");
        }
        if (!params.containsKey("bs")) {
            params.put("bs", "default");
        }
        if (!params.containsKey("appVersion")) {
            params.put("appVersion", "1.0.0");
        }
        if (!params.containsKey("os")) {
            params.put("os", "android");
        }
        if (!params.containsKey("channel")) {
            params.put("channel", AppConfig.channel);
        }
        if (!params.containsKey("romVersion")) {
            params.put("romVersion", "default");
        }
        if (!params.containsKey("osVersion")) {
            params.put("osVersion", Build.VERSION.RELEASE);
        }
        if (!params.containsKey("pkg")) {
            params.put("pkg", "com.meltezo.walk");
        }
        if (!params.containsKey("pkgId")) {
            params.put("pkgId", BaseApp.instance().getWechatId());
        }
        if (!params.containsKey("appId")) {
            params.put("appId", BaseApp.instance().appId());
        }

        if (StringUtils.isNotEmpty(oaid)) {
            params.put("oaid", oaid);
        }
        params.put("mac", AppConfig.mac);

        if (App.user() != null) {
            String accessKey = App.user().getAccessKey();
            if (StringUtils.isNotEmpty(accessKey)) {
                params.put("accessKey", accessKey);
            }
        }
        return params;
    }
}
