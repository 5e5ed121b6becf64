// Stand-in for TopOn (AnyThink) SDK internal: the head-bidding settings, set before each bid request.
package sdk.core.bidding;

import org.json.JSONException;
import org.json.JSONObject;

public class BidConfig {

    private static JSONObject config = new JSONObject();

    public static synchronized void init(String json) throws JSONException {
        config = new JSONObject(json);
    }
}
