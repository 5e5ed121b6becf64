// Stand-in for TopOn (AnyThink) MyOffer internal: the base of its house-ad adapters (one offer of
// one placement, with the placement's MyOffer setting). Like TopOn's init, the first adapter's
// context starts the SDK environment.
package adsdk.core.myoffer.network.base;

import android.content.Context;

import ads.mediation.AdEnvironment;

public abstract class MyOfferBaseAdapter {

    public Context context;
    public String placementId;
    public String offerId;
    public String setting;
    public boolean saveCache;

    public MyOfferBaseAdapter(Context context, String placementId, String offerId, String setting, boolean saveCache) {
        this.context = context;
        this.placementId = placementId;
        this.offerId = offerId;
        this.setting = setting;
        this.saveCache = saveCache;
        AdEnvironment.getInstance().init(context);
    }
}
