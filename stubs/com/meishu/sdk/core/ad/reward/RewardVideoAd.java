// Stand-in for Meishu SDK com.meishu.sdk.core.ad.reward.RewardVideoAd: one loaded reward video,
// shown once as a full-screen video dialog.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

import stub.ads.StubAds;

public class RewardVideoAd {

    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private InteractionListener interactionListener;
    private RewardAdMediaListener mediaListener;
    private boolean shown;

    RewardVideoAd(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setMediaListener(RewardAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showAd() {
        if (shown) {
            return;
        }
        shown = true;
        StubAds.showVideo(activity, "Meishu reward video " + posId, new StubAds.ScreenListener() {
            @Override
            public void onShow() {
                listener.onAdExposure();
            }

            @Override
            public void onClick() {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onVideoEnd() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
                listener.onReward();
            }

            @Override
            public void onClose(boolean completed) {
                listener.onAdClosed();
            }
        });
    }
}
