package app.ad.adapter;

import ads.error.AdError2;

/**
 * Load-phase callbacks, each naming the adapter whose load started, succeeded or failed.
 */
public interface InterstitialLoadListener {

    public void onAdLoaded(CustomInterstitialAdapter adapter);

    public void onAdLoadStart(CustomInterstitialAdapter adapter);

    public void onAdLoadFail(CustomInterstitialAdapter adapter, AdError2 adError);
}
