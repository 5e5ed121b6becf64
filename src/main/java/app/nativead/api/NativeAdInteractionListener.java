package app.nativead.api;

import com.anythink.nativead.api.ATNativeAdView;

import ads.common.AdEventInfo;

/**
 * Callbacks for events on a shown ad view. Impressions and clicks also carry event info.
 */
public interface NativeAdInteractionListener {
    void onAdImpressed(ATNativeAdView adView, AdEventInfo adEventInfo);
    void onAdClicked(ATNativeAdView adView, AdEventInfo adEventInfo);
    void onAdVideoStart(ATNativeAdView adView);
    void onAdVideoEnd(ATNativeAdView adView);
    void onAdVideoProgress(ATNativeAdView adView, int progress);
}
