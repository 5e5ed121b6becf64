// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTRewardVideoAd: plays as a full-screen dialog:
// show, (bar click on a tap), video complete and reward verified after AdStandIn.PLAY_MS, then close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.AdStandIn;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // a landing-page ad downloads no app, so there is no progress to report
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        AdStandIn.playFullScreen(activity, "Pangle reward video (stand-in)", l::onAdShow, l::onAdVideoBarClick,
                () -> {
                    l.onVideoComplete();
                    l.onRewardVerify(true, 0, "");
                }, l::onAdClose);
    }
}
