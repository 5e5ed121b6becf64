/*
 * Interstitial callbacks with no adapter argument: load success or failure, click, show and close
 * carrying ATAdInfo, and video start, end and error.
 */
package app.ad.listener2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface InterstitialAdListener {
    public void onInterstitialAdLoaded();
    public void onInterstitialAdLoadFail(AdError adError);
    public void onInterstitialAdClicked(ATAdInfo entity);
    public void onInterstitialAdShow(ATAdInfo entity);
    public void onInterstitialAdClose(ATAdInfo entity);
    public void onInterstitialAdVideoStart();
    public void onInterstitialAdVideoEnd();
    public void onInterstitialAdVideoError(final AdError adError);

}
