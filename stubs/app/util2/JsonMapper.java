// Stand-in for the Zz (com.pw.us) reward SDK's JSON mapper: cached offers and their task orders.
package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.TaskOrder;
import app.core.stats.CachedAd;

public class JsonMapper {

    public static CachedAd parseAdInfo(String json) throws JSONException {
        return CachedAd.fromJson(new JSONObject(json));
    }

    public static TaskOrder parseTask(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!obj.has("orderType")) {
                return null;
            }
            TaskOrder order = new TaskOrder();
            order.orderType = obj.getInt("orderType");
            return order;
        } catch (JSONException e) {
            return null;
        }
    }
}
