// Stand-in for TopOn (AnyThink) com.anythink.nativead.api.NativeAd: one loaded native ad; the
// code also calls it app.nativead.api.NativeAd.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import ads.mediation.UnitGroupInfo;

import app.nativead.api.NativeAdInteractionListener;
import app.nativead.api.NativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import stub.ads.StubAds;

public class NativeAd {

    private final CustomNativeAd entity;
    private NativeAdInteractionListener eventListener;

    // one ad object taken out of the mediation's cache
    public NativeAd(Context context, String placementId, UnitGroupInfo cached) {
        this.entity = (CustomNativeAd) cached.getAdObject();
    }

    public void setEventListener(NativeAdInteractionListener eventListener) {
        this.eventListener = eventListener;
    }

    // The renderer builds the content view, which goes into the ad view, then fills it.
    public void bindView(ATNativeAdView adView, NativeAdRenderer<CustomNativeAd> renderer) {
        View content = renderer.createView(adView.getContext(), 0);
        adView.removeAllViews();
        if (content != null) {
            adView.addView(content);
        }
        renderer.renderAdView(content, entity);
    }

    // Counts the impression once the ad view is in place, and reports its clicks.
    public void prepare(final ATNativeAdView adView) {
        final ATAdInfo info = new ATAdInfo();
        adView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(adView, info);
            }
        });
        StubAds.MAIN.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(adView, info);
            }
        });
    }
}
