/*
 * Carries a web-page bridge message as a function name, a path and a parameter map, and converts
 * it to and from JSON through a shared Gson instance. A caller parses incoming text with toModel,
 * then calls action, which dispatches on func. Only the device-info name is handled; it answers
 * through the callback with a new message filled by chained put calls and serialized with toJson.
 * Parse and serialize failures are swallowed and replaced by an empty object, an empty string or
 * null.
 */
package com.meltezo.adsdkgroup.js;

import android.app.Activity;

import ad.sdk.main.AdSdkManager;
import app.ui.GsonHolder;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.view.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeData {

    public String              func;
    public String              path;
    public Map<String, Object> params;

    public JsBridgeData() {
    }

    public JsBridgeData(String func) {
        this.func = func;
    }

    /**
     * Returns without calling the callback when no user property is available, so the page gets no
     * reply. Values go into params, so they appear in the JSON under params next to func.
     */
    private void getUserDeviceInfo(CallBackFunction function) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        if (userProperty == null) return;
        JsBridgeData deviceInfo = new JsBridgeData(JsData.JsFunctionNames.getDeviceInfo);
        deviceInfo.put("app_name", AdSdkManager.getInstance().getAppName());
        deviceInfo.put("bundle", userProperty.getVestPackge());
        deviceInfo.put("version", userProperty.getAppVersion());
        deviceInfo.put("accessKey", AdSdkManager.getInstance().getAppId());
        deviceInfo.put("ipv4", userProperty.getIp());
        // Longitude comes first, e.g. lon 116.4 and lat 39.9 give "116.4,39.9".
        deviceInfo.put("gps", userProperty.getLon() + "," + userProperty.getLat());
        deviceInfo.put("network", userProperty.getNetwork_type());
        deviceInfo.put("imei", userProperty.getImei());
        deviceInfo.put("channelId", userProperty.getActiveChannel());
        deviceInfo.put("device", android.os.Build.MODEL);
        deviceInfo.put("appId", userProperty.getAppid());
        deviceInfo.put("brand", android.os.Build.BRAND);
        deviceInfo.put("romVersion", android.os.Build.VERSION.SDK_INT);
        deviceInfo.put("osVersion", android.os.Build.VERSION.RELEASE);
        deviceInfo.put("deviceId", userProperty.getDevice_id());
        deviceInfo.put("env", AdSdkManager.getInstance().isDebug() ? "debug" : "release");
        deviceInfo.put("uid", userProperty.getUserid());
        function.onCallBack(deviceInfo.toJson());
    }

    /**
     * Any parse failure yields an empty message whose func is null, which action then ignores.
     */
    public static JsBridgeData toModel(String json) {
        try {
            return GsonHolder.getGson().fromJson(json, JsBridgeData.class);
        } catch (Exception e) {
        }
        return new JsBridgeData();
    }

    /**
     * activity, data and onClickEvent are not read here; blank or unknown names do nothing.
     */
    public <F extends Activity> void action(F activity, CallBackFunction function, JsBridgeData data, boolean onClickEvent) {
        if (StringUtils.isBlank(this.func)) return;
        switch (this.func) {
            case JsData.JsFunctionNames.getDeviceInfo:
                getUserDeviceInfo(function);
                break;
        }
    }

    public Object getParam(String k) {
        return params != null ? params.get(k) : null;
    }

    /**
     * Creates the map on first use and returns this for chaining; an existing key is overwritten.
     */
    public JsBridgeData put(String key, Object object) {
        if (params == null) params = new HashMap<>();
        params.put(key, object);
        return this;
    }

    public String toJson() {
        try {
            return GsonHolder.getGson().toJson(this);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unlike the one-argument form, returns null on failure.
     */
    public static <M> M toModel(String json, Class<M> cls) {
        try {
            return GsonHolder.getGson().fromJson(json, cls);
        } catch (Exception e) {
        }
        return null;
    }
}
