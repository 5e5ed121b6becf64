package cn.zenbedex.android.binding;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public class CollectResult {

    public String channel;
    public String token;
    public String deviceId;
    public String appId;
    public long costTime;
    // 0 when the ids were collected, 1 when collecting failed
    public int errorFlag;
    public String data;

    public static CollectResult success(EnvCollector collector, String data) {
        CollectResult out = new CollectResult();
        out.channel = collector.getChannel();
        out.token = collector.getToken();
        out.deviceId = collector.getDeviceId();
        out.appId = collector.getAppId();
        out.costTime = collector.lastTime - collector.initTime;
        out.errorFlag = 0;
        out.data = data;
        return out;
    }

    public static CollectResult failure(String data, long costTime) {
        CollectResult out = new CollectResult();
        out.errorFlag = 1;
        out.data = data;
        out.costTime = costTime;
        return out;
    }

    public JSONObject toJson() {
        JSONObject out = null;
        try {
            out = new JSONObject();
            out.put(StringDecoder.decode("", "", ""), channel);
            out.put(StringDecoder.decode("", "", ""), token);
            out.put(StringDecoder.decode("", "", ""), deviceId);
            out.put(StringDecoder.decode("", "", ""), appId);
            out.put(StringDecoder.decode("", "", ""), costTime);
            out.put(StringDecoder.decode("", "", ""), errorFlag);
            out.put(StringDecoder.decode("", "", ""), data);
        } catch (JSONException e) {
            e.printStackTrace();
            out = null;
        }
        return out;
    }

}
