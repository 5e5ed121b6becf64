// Stand-in for Kuaishou's (com.kwad.sdk.api) KsRewardVideoAd: plays as a full-screen dialog: play start,
// (click on a tap), reward verified and play end after AdStandIn.PLAY_MS, then page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIn;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        AdStandIn.playFullScreen(activity, "Kuaishou reward video (stand-in)", l::onVideoPlayStart, l::onAdClicked,
                () -> {
                    l.onRewardVerify();
                    l.onVideoPlayEnd();
                }, l::onPageDismiss);
    }
}
