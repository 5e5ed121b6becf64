// Stand-in for TopOn (AnyThink) MyOffer internal: the store of the house-ad offers of each
// placement. TopOn's strategy server, which sends them, is absent: the offers are the JSON object
// of the system property "stub.topon.offers" ({placementId: [offer, ...]}, offer keys offer_id,
// title, video_url, icon_url, landing_url, daily_cap, interval, tk_25, tk_50, tk_75, tk_100);
// without it a placement has none.
package app.storage;

import android.content.Context;

import com.anythink.myoffer.model.OfferInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferStore {

    private static final OfferStore INSTANCE = new OfferStore();

    public static OfferStore getInstance(Context context) {
        return INSTANCE;
    }

    public List<OfferInfo> getOffersByPlacement(String placementId) {
        List<OfferInfo> offers = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(System.getProperty("stub.topon.offers", "{}")).optJSONArray(placementId);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                OfferInfo offer = new OfferInfo();
                offer.setOfferId(o.getString("offer_id"));
                offer.setTitle(o.optString("title"));
                offer.setVideoUrl(o.optString("video_url"));
                offer.setIconUrl(o.optString("icon_url"));
                offer.setLandingUrl(o.optString("landing_url"));
                offer.dailyCap = o.optInt("daily_cap", -1);
                offer.showInterval = o.optLong("interval");
                offer.progress25Urls = urls(o, "tk_25");
                offer.progress50Urls = urls(o, "tk_50");
                offer.progress75Urls = urls(o, "tk_75");
                offer.completeUrls = urls(o, "tk_100");
                offers.add(offer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return offers;
    }

    private static String[] urls(JSONObject offer, String key) {
        JSONArray array = offer.optJSONArray(key);
        String[] urls = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = array.optString(i);
        }
        return urls;
    }
}
