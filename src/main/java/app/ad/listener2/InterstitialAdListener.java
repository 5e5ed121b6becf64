package app.ad.listener2;

import ads.error.AdError2;
import ads.common.AdEventInfo;

/**
 * Callbacks for one interstitial: load result, then show, click and close with event info, plus
 * video playback start, end and error.
 */
public interface InterstitialAdListener {
    public void onInterstitialAdLoaded();
    public void onInterstitialAdLoadFail(AdError2 adError);
    public void onInterstitialAdClicked(AdEventInfo entity);
    public void onInterstitialAdShow(AdEventInfo entity);
    public void onInterstitialAdClose(AdEventInfo entity);
    public void onInterstitialAdVideoStart();
    public void onInterstitialAdVideoEnd();
    public void onInterstitialAdVideoError(final AdError2 adError);

}
