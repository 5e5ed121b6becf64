// Stand-in for Meishu SDK com.meishu.sdk.core.ad.reward.RewardAdMediaListener.
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    void onVideoCompleted();
}
