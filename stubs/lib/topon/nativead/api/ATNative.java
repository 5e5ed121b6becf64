// Stand-in for TopOn (AnyThink) com.anythink.nativead.api.ATNative: loads one native ad for a
// placement (the decompiled form in the project is app.nativead.api.NativeAdRequest).
package lib.topon.nativead.api;

import android.content.Context;

import app.nativead.api.NativeAdLoadListener;
import lib.topon.core.common.AdError2;
import lib.topon.nativead.custom.ad.ATNativeAdEntity;
import stub.ads.StubAds;

public class ATNative {

    private final String placementId;
    private final NativeAdLoadListener listener;
    private ATNativeAdItem loaded;

    public ATNative(Context context, String placementId, NativeAdLoadListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("topon", placementId);
            if (error != null) {
                listener.onNativeAdLoadFail(new AdError2("4001", error));
                return;
            }
            loaded = new ATNativeAdItem(new ATNativeAdEntity("TopOn ad " + placementId,
                    "native ad of placement " + placementId, "TopOn"));
            listener.onNativeAdLoaded();
        });
    }

    // Each loaded ad is handed out once.
    public ATNativeAdItem getNativeAd() {
        ATNativeAdItem ad = loaded;
        loaded = null;
        return ad;
    }
}
