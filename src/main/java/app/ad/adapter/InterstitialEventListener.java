/*
 * Callbacks for an interstitial adapter's display stage: click, show, close, and video start, end
 * or error. Each one passes the adapter that raised it.
 */
package app.ad.adapter;

import com.anythink.core.api.AdError;

public interface InterstitialEventListener {

    public void onAdClicked(CustomInterstitialAdapter adapter);

    public void onAdShow(CustomInterstitialAdapter adapter);

    public void onAdClose(CustomInterstitialAdapter adapter);

    public void onAdVideoStart(CustomInterstitialAdapter adapter);

    public void onAdVideoEnd(CustomInterstitialAdapter adapter);

    public void onAdVideoError(CustomInterstitialAdapter adapter, AdError adError);

}
