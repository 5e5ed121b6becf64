// Stand-in for TopOn (AnyThink) com.anythink.nativead.api.ATNative: the project holds it
// decompiled as app.nativead.api.NativeAdRequest, so a load goes through the mediation
// (nativead.loader) to the placement's network adapters.
package com.anythink.nativead.api;

import android.content.Context;

import app.nativead.api.NativeAdLoadListener;
import app.nativead.api.NativeAdRequest;

public class ATNative extends NativeAdRequest {

    public ATNative(Context context, String placementId, NativeAdLoadListener listener) {
        super(context, placementId, listener);
    }

    public NativeAd getNativeAd() {
        return createAd();
    }
}
