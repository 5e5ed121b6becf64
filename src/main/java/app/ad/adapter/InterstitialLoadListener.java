/*
 * Load-stage callbacks from an interstitial adapter: start, success, or failure with an AdError,
 * each naming the adapter.
 */
package app.ad.adapter;

import com.anythink.core.api.AdError;

public interface InterstitialLoadListener {

    public void onAdLoaded(CustomInterstitialAdapter adapter);

    public void onAdLoadStart(CustomInterstitialAdapter adapter);

    public void onAdLoadFail(CustomInterstitialAdapter adapter, AdError adError);
}
