// Stand-in for TopOn (AnyThink) SDK internal: the head-bidding request (also named
// sdk.core.bidding.AdRequest). TopOn's bid server is absent: each unit bids its own price, so the
// answer lists the ready and pending units by price, highest first, and fills nothing more.
package ads.sdk.network;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.ads.StubAds;

public class AdRequest {

    public interface AdRequestCallback {
        void onResult(String bids, String fills);
    }

    private final String ready;
    private final String pending;

    public AdRequest(Context context, String placementId, Object params, String ready, String pending) {
        this.ready = ready;
        this.pending = pending;
    }

    public void start(final AdRequestCallback callback) {
        StubAds.MAIN.post(() -> {
            List<org.json.JSONObject> units = new ArrayList<>();
            try {
                for (String list : new String[]{ready, pending}) {
                    JSONArray array = new JSONArray(list);
                    for (int i = 0; i < array.length(); i++) {
                        units.add(array.getJSONObject(i));
                    }
                }
            } catch (JSONException ignored) {
            }
            Collections.sort(units, (a, b) -> Double.compare(b.optDouble("ecpm"), a.optDouble("ecpm")));
            callback.onResult(new JSONArray(units).toString(), "[]");
        });
    }
}
