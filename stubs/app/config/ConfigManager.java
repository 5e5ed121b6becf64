// Stand-in for TopOn (AnyThink) SDK internal: the placement strategy store (PlaceStrategyManager).
// TopOn's strategy server is absent: a placement's strategy is the JSON in the system property
// "stub.topon.strategy" when set, else one waterfall unit of the stand-in network adapter
// stub.ads.TopOnNativeAdapter (see MediationConfig for the keys).
package app.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static ConfigManager instance;

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public MediationConfig getConfig(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return null;
        }
        String setting = System.getProperty("stub.topon.strategy");
        try {
            JSONObject json;
            if (setting != null) {
                json = new JSONObject(setting);
            } else {
                JSONObject unit = new JSONObject().put("unit_id", placementId + "_1").put("network_id", 35)
                        .put("adapter", "stub.ads.TopOnNativeAdapter").put("ecpm", 1.0);
                json = new JSONObject().put("strategy_id", placementId).put("units", new JSONArray().put(unit));
            }
            // a fresh copy per call: a load changes its units (bids join them)
            return new MediationConfig(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
