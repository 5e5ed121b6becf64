package app.ad.listener2;

import lib.topon.core.common.ATAdInfo;
import lib.topon.core.common.AdError2;

/**
 * Callbacks for one interstitial: load result, then show, click and close with event info, plus
 * video playback start, end and error.
 */
public interface InterstitialAdListener {
    public void onInterstitialAdLoaded();
    public void onInterstitialAdLoadFail(AdError2 adError);
    public void onInterstitialAdClicked(ATAdInfo entity);
    public void onInterstitialAdShow(ATAdInfo entity);
    public void onInterstitialAdClose(ATAdInfo entity);
    public void onInterstitialAdVideoStart();
    public void onInterstitialAdVideoEnd();
    public void onInterstitialAdVideoError(final AdError2 adError);

}
