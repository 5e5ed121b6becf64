/*
 * Callback contract for events on a displayed native ad view; impressions and clicks also carry ad
 * info, while video events carry only the view and progress.
 */
package app.nativead.api;

import com.anythink.nativead.api.ATNativeAdView;

import com.anythink.core.api.ATAdInfo;

public interface NativeAdInteractionListener {
    void onAdImpressed(ATNativeAdView adView, ATAdInfo adEventInfo);
    void onAdClicked(ATNativeAdView adView, ATAdInfo adEventInfo);
    void onAdVideoStart(ATNativeAdView adView);
    void onAdVideoEnd(ATNativeAdView adView);
    void onAdVideoProgress(ATNativeAdView adView, int progress);
}
