/*
 * Collects properties for one analytics event in a JSONObject and reports it through the
 * SensorsDataAPI SDK. Callers create a builder with the event name, chain put calls and call
 * track, which posts send(false) through ThreadUtils. send adds the common device and user
 * properties, fetches the shared SDK instance and records the event. It flushes only when asked.
 */
package app.tracking;

import app.config.AppConfig;
import app.ui.OaidHelper;
import app.ui.ThreadUtils;

import com.android.base.application.BaseApp;
import com.android.base.broadcast.BatteryReceiver;
import com.meltezo.walk.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建造者模式
 **/

public class EventBuilder {

    public String eventName;
    public JSONObject params;

    public EventBuilder(String eventName) {
        this.eventName = eventName;
        params = new JSONObject();
    }

    public static EventBuilder create(String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * A JSONException from JSONObject.put is printed and swallowed, so a failing key is dropped
     * while the chain continues.
     */
    public EventBuilder put(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public final EventBuilder addCommonParams() {
        try {
            params.put("userId", App.userId());                     // 用户标识
            params.put("channel", AppConfig.channel);               // 渠道号
            params.put("imei", AppConfig.imei);                     // 设备号
            params.put("is_charging", BatteryReceiver.isCharging);  // 是否在充电
            params.put("battery_level", BatteryReceiver.batteryLevel); // 电池电量
            params.put("product", "group2walk");                   //产品
            params.put("oaid", OaidHelper.getOaid());               // oaid
            params.put("appId", BaseApp.instance().appId());        // appId
            params.put("mac", AppConfig.mac);                       // mac
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 向神策上报事件
     */
    public void track() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                send(false);
            }
        });
    }

    public void send(boolean flush) {
        // Common properties are added at send time and overwrite any same-named keys set with put,
        // such as userId or channel. Calling send again writes them again.
        addCommonParams();
        final SensorsDataAPI instance = SensorsDataAPI.sharedInstance(BaseApp.instance());
        // When sharedInstance yields null, the event is dropped without any error reaching the
        // caller.
        if (instance == null) {
            return;
        }
        instance.track(eventName, params);
        if (flush) {
            instance.flush();
        }
    }
}
