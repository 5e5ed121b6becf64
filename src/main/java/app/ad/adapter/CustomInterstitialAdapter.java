/*
 * Base class for interstitial ad adapters: a subclass loads an ad from a context, extras and
 * callbacks, then shows it and follows pause and resume. It holds the event and load listeners
 * that a subclass notifies.
 */
package app.ad.adapter;

import android.content.Context;

import ads.mediation.AdInstance;
import app.ad.listener3.AdCallback;

import java.util.Map;

public abstract class CustomInterstitialAdapter extends AdInstance {

    public InterstitialEventListener eventListener;
    public InterstitialLoadListener loadListener;

    public abstract void loadInterstitialAd(Context context, Map<String, Object> mediaExtras, AdCallback adCallback, InterstitialLoadListener loadListener);

    public abstract void show(Context context);

    public void setCustomInterstitialEventListener(InterstitialEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Clears only eventListener. loadListener is left as it is.
     */
    public void clearImpressionListener() {
        this.eventListener = null;
    }

    public void clearLoadListener() {
        this.loadListener = null;
    }


    public abstract void onPause();

    public abstract void onResume();

}
