/*
 * Builds one analytics event for the SensorsDataAPI library. hit(page) starts an empty JSONObject,
 * chained put calls add the caller's fields, and send adds the shared user and device defaults
 * before calling track. Every put returns the same instance, so one chain fills one event, and any
 * JSONException is only printed. The no-argument send hands the work to a BackgroundTask and asks
 * for an immediate flush only when HttpManager.isDebugable returns true.
 */
package com.meltezo.adsdkgroup.hit;

import ad.sdk.main.AdSdkManager;
import app.ui.BackgroundTask;
import app.ui.ThreadUtils;

import com.meltezo.adsdkgroup.hit.SdkHit.Key;
import com.meltezo.adsdkgroup.loader.HttpManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class HitProperty {

    /**
     * Accumulates the event fields; putting a key again overwrites the earlier value, because
     * JSONObject.put replaces.
     */
    public JSONObject properties;
    /**
     * Event name passed to track, for example AdData, AppClick or AppPageView.
     */
    public String page;

    public HitProperty (String page) {
        this.page = page;
        properties = new JSONObject();
    }

    public static HitProperty hit (String page) {
        return new HitProperty(page);
    }

    /**
     * Runs at send time after the caller's puts, so a caller value under a default key such as
     * product is replaced by the UserProperty value. With no UserProperty registered it returns
     * with no defaults added. timestampClient is therefore the send time, not the time hit was
     * called.
     */
    private HitProperty putDefault () {
        try {
            UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
            if (userProperty == null) return this;
            properties.put(Key.userId, userProperty.getUserid());
            properties.put(Key.os, userProperty.getOs());
            properties.put(Key.appId, userProperty.getAppid());
            properties.put(Key.anonymous, userProperty.isAnonymous());
            properties.put(Key.filterRegion, userProperty.isFilterRegion());
            properties.put(Key.network_type, userProperty.getNetwork_type());
            properties.put(Key.os_version, userProperty.getOsVersion());
            properties.put(Key.screen_height, userProperty.getScreen_height());
            properties.put(Key.screen_width, userProperty.getScreen_width());
            properties.put(Key.VestPackge, userProperty.getVestPackge());
            properties.put(Key.imei, userProperty.getImei());
            properties.put(Key.timestampClient, System.currentTimeMillis());
            properties.put(Key.appVersion, userProperty.getAppVersion());
            properties.put(Key.channel, userProperty.getActiveChannel());
            properties.put(Key.product, userProperty.getProduct());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public HitProperty put(String key, String value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HitProperty put(String key, int value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HitProperty put(String key, long value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HitProperty put(String key, short value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * A NaN or infinite value makes JSONObject.put throw; the exception is printed and the field
     * is left out.
     */
    public HitProperty put(String key, double value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Catch-all for values such as Boolean or nested JSON objects, which JSONObject stores as
     * given.
     */
    public HitProperty put(String key, Object object) {
        try {
            properties.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 发送埋点
     */
    public void send() {
        // Tracking runs inside ThreadUtils.execute. With the debug check false, the event is only
        // queued by track and is not flushed here.
        ThreadUtils.execute(new BackgroundTask() {
            @Override
            public void run() {
                send(HttpManager.isDebugable(AdSdkManager.getInstance().getContext()));
            }
        });
    }

    /**
     * @param isSend 是否立即发送
     */
    public void send(boolean isSend) {
        // Defaults are applied on every call, so sending the same instance twice tracks it again
        // with a newer timestamp.
        putDefault();
        SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(AdSdkManager.getInstance().getContext());
        // Without an SDK instance the event is dropped silently.
        if (sensorsDataAPI == null) return;
        sensorsDataAPI.track(page, properties);
        if (isSend) sensorsDataAPI.flush();
    }
}
