// Stand-in for TopOn (AnyThink) com.anythink.interstitial.api.ATInterstitial (its listener is the
// project's app.ad.listener2.InterstitialAdListener): loads, then shows a full-screen video dialog.
package app.mediation.interstitial.api;

import android.app.Activity;

import app.ad.listener2.InterstitialAdListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import stub.ads.StubAds;

public class TopOnInterstitialAd {

    private final Activity activity;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean ready;

    public TopOnInterstitialAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("topon", placementId);
            if (error != null) {
                listener.onInterstitialAdLoadFail(new AdError("4001", error));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        final ATAdInfo info = new ATAdInfo();
        StubAds.showVideo(activity, "TopOn interstitial " + placementId, new StubAds.ScreenListener() {
            @Override
            public void onShow() {
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart();
            }

            @Override
            public void onClick() {
                listener.onInterstitialAdClicked(info);
            }

            @Override
            public void onVideoEnd() {
                listener.onInterstitialAdVideoEnd();
            }

            @Override
            public void onClose(boolean completed) {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
