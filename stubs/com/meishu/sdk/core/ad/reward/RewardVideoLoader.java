// Stand-in for Meishu SDK com.meishu.sdk.core.ad.reward.RewardVideoLoader: loads one reward video
// for a position id; destroy() ends the loader, a load already under way still reports.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import stub.ads.StubAds;

public class RewardVideoLoader {

    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private boolean destroyed;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        StubAds.MAIN.post(() -> {
            if (StubAds.noFill("meishu", posId) != null) {
                listener.onAdError();
                return;
            }
            listener.onAdLoaded(new RewardVideoAd(activity, posId, listener));
            listener.onVideoCached();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
