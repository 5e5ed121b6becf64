// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTFullScreenVideoAd: plays as a full-screen dialog:
// show, (bar click on a tap), video complete after AdStandIn.PLAY_MS, then close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdStandIn;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // a landing-page ad downloads no app, so there is no progress to report
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        AdStandIn.playFullScreen(activity, "Pangle full-screen video (stand-in)", l::onAdShow, l::onAdVideoBarClick,
                l::onVideoComplete, l::onAdClose);
    }
}
