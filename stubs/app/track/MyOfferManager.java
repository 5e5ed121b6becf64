// Stand-in for TopOn (AnyThink) MyOffer internal: the manager of the house-ad offers: finds a
// placement's offer, loads its resources and says whether it can show.
package app.track;

import android.content.Context;

import app.storage.OfferStore;

import com.anythink.myoffer.model.OfferInfo;
import com.anythink.myoffer.model.c_2;

public class MyOfferManager {

    private static MyOfferManager instance;
    private final Context context;

    private MyOfferManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MyOfferManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyOfferManager(context);
        }
        return instance;
    }

    public OfferInfo getOffer(String placementId, String offerId) {
        for (OfferInfo offer : OfferStore.getInstance(context).getOffersByPlacement(placementId)) {
            if (offerId.equals(offer.getOfferId())) {
                return offer;
            }
        }
        return null;
    }

    public void loadOffer(OfferInfo offer, String setting, LoadCallback.LoadListener listener) {
        ResourceCache.loadResource(true, offer, c_2.parse(setting), listener);
    }

    // A saved (fallback) offer shows whenever its video is cached; others also within their cap
    // and pacing.
    public boolean isReady(OfferInfo offer, boolean saveCache) {
        if (!ResourceCache.isValid(offer)) {
            return false;
        }
        DailyShowTracker tracker = DailyShowTracker.getInstance(context);
        return saveCache || (!tracker.reachedDailyLimit(offer) && !tracker.isInInterval(offer));
    }
}
