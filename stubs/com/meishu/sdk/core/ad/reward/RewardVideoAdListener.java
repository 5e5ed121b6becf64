// Stand-in for Meishu SDK com.meishu.sdk.core.ad.reward.RewardVideoAdListener.
package com.meishu.sdk.core.ad.reward;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onVideoCached();

    void onAdExposure();

    void onReward();

    void onAdClosed();

    void onAdError();
}
