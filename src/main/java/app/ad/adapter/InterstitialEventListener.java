package app.ad.adapter;

import ads.error.AdError2;

/**
 * Show-phase callbacks. Each one passes the adapter that raised it, so one listener can serve
 * several adapters.
 */
public interface InterstitialEventListener {

    public void onAdClicked(CustomInterstitialAdapter adapter);

    public void onAdShow(CustomInterstitialAdapter adapter);

    public void onAdClose(CustomInterstitialAdapter adapter);

    public void onAdVideoStart(CustomInterstitialAdapter adapter);

    public void onAdVideoEnd(CustomInterstitialAdapter adapter);

    public void onAdVideoError(CustomInterstitialAdapter adapter, AdError2 adError);

}
