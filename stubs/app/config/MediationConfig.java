// Stand-in for TopOn (AnyThink) SDK internal: a placement's strategy (PlaceStrategy) with its
// waterfall units (MediationUnit), parsed from the strategy JSON that app.config.ConfigManager holds.
package app.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.WaterfallSettings;

public class MediationConfig {

    public static class MediationUnit {
        public String unitId;
        public int networkId;
        public String adapterClassName;
        public long fallbackTimeout = -1;
        public int loadMode;
        public String adSourceId;
        public double price;
        public int state;
        long timeout = -1;
        long cacheTime;
        int requestNum = 1;
        long loadTimeout;

        public long getTimeout() {
            return timeout;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public int getRequestNum() {
            return requestNum;
        }

        // how long the refresh countdown of this unit's cached ad runs
        public long getLoadTimeout() {
            return loadTimeout;
        }

        public JSONObject toJson() {
            JSONObject o = new JSONObject();
            try {
                o.put("unit_id", unitId).put("network_id", networkId).put("adapter", adapterClassName)
                        .put("fallback_timeout", fallbackTimeout).put("load_mode", loadMode)
                        .put("source_id", adSourceId).put("ecpm", price).put("state", state)
                        .put("timeout", timeout).put("cache_time", cacheTime).put("request_num", requestNum)
                        .put("refresh_time", loadTimeout);
            } catch (JSONException ignored) {
            }
            return o;
        }

        static MediationUnit fromJson(JSONObject o) {
            MediationUnit u = new MediationUnit();
            u.unitId = o.optString("unit_id");
            u.networkId = o.optInt("network_id");
            u.adapterClassName = o.optString("adapter");
            u.fallbackTimeout = o.optLong("fallback_timeout", -1);
            u.loadMode = o.optInt("load_mode");
            u.adSourceId = o.optString("source_id", u.unitId);
            u.price = o.optDouble("ecpm", 0);
            u.state = o.optInt("state");
            u.timeout = o.optLong("timeout", -1);
            u.cacheTime = o.optLong("cache_time", 30 * 60 * 1000L);
            u.requestNum = o.optInt("request_num", 1);
            u.loadTimeout = o.optLong("refresh_time", 30 * 1000L);
            return u;
        }
    }

    private final JSONObject json;
    private List<MediationUnit> units;
    private List<MediationUnit> recorded = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();

    MediationConfig(JSONObject json) {
        this.json = json;
        this.units = parseUnits(json.optJSONArray("units") != null ? json.optJSONArray("units").toString() : "[]");
    }

    public static Map<String, Object> buildLoadParams(String placementId, MediationUnit unit, String customParams) {
        Map<String, Object> params = new HashMap<>();
        params.put("placement_id", placementId);
        params.put("unit_id", unit.unitId);
        params.put("custom_params", customParams);
        return params;
    }

    // a JSON object's values by key (none when the text is not one)
    public static Map<String, Object> parseParams(String json) {
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.get(key));
            }
        } catch (JSONException ignored) {
        }
        return params;
    }

    public static JSONArray toJsonArray(List units) {
        JSONArray array = new JSONArray();
        for (Object unit : units) {
            array.put(((MediationUnit) unit).toJson());
        }
        return array;
    }

    public static List<MediationUnit> parseUnits(String json) {
        List<MediationUnit> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(MediationUnit.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        return list;
    }

    public List<MediationUnit> getUnits() {
        return new ArrayList<>(units);
    }

    public void setUnits(List units) {
        this.units = new ArrayList<>(units);
    }

    // the custom params the app passed to its last load, as the params of each unit request
    public void setRequestParams(Map<String, String> params) {
        this.requestParams = params != null ? params : new HashMap<String, String>();
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public String getCustomParams() {
        return new JSONObject(requestParams).toString();
    }

    public String getWaterfallInfo() {
        return toJsonArray(recorded).toString();
    }

    public void recordUnits(List<MediationUnit> units) {
        this.recorded = new ArrayList<>(units);
    }

    public String getFormat() {
        return json.optString("format", "0");
    }

    public int getLoadType() {
        return json.optInt("load_type");
    }

    public int getAutoRefresh() {
        return json.optInt("auto_refresh");
    }

    public String getStrategyId() {
        return json.optString("strategy_id");
    }

    public int getRequestCount() {
        return json.optInt("request_count", 1);
    }

    public long getLoadTimeout() {
        return json.optLong("load_timeout", 20000L);
    }

    public WaterfallSettings getWaterfallSettings() {
        JSONObject o = json.optJSONObject("extra_load");
        if (o == null) {
            return null;
        }
        WaterfallSettings s = new WaterfallSettings();
        s.networkId = o.optInt("network_id");
        s.delay = o.optLong("delay");
        return s;
    }

    public int getAutoPlay() {
        return json.optInt("auto_play");
    }

    public int getEnabledFlag() {
        return json.optInt("enabled", 1);
    }

    public long getTimeout() {
        return json.optLong("load_timeout", 20000L);
    }
}
