// Stand-in for TopOn (AnyThink) SDK internal: one unit's cache entry (also named
// app.sdk.core.base.UnitGroupCache.UnitGroupInfo): its adapter, its loaded ad objects, price and
// expiry.
package ads.mediation;

import java.util.ArrayList;
import java.util.List;

public class UnitGroupInfo extends AdWrapper {

    final AdInstance adapter;
    final List<AdLoadListener> ads;
    final double ecpm;
    final long expireAt;

    UnitGroupInfo(AdInstance adapter, List<? extends AdLoadListener> ads, double ecpm, long expireAt) {
        this.adapter = adapter;
        this.ads = new ArrayList<>(ads != null ? ads : new ArrayList<AdLoadListener>());
        this.ecpm = ecpm;
        this.expireAt = expireAt;
    }

    public boolean isValid() {
        return !ads.isEmpty() && System.currentTimeMillis() < expireAt;
    }

    @Override
    public boolean isReady() {
        return isValid();
    }

    public AdInstance getAdInstance() {
        return adapter;
    }

    @Override
    public AdInstance getAdapter() {
        return adapter;
    }

    public double getEcpm() {
        return ecpm;
    }

    public Object getAdObject() {
        return ads.isEmpty() ? null : ads.get(0);
    }
}
