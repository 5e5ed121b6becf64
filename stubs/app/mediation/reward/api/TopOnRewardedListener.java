// Stand-in for TopOn (AnyThink) com.anythink.rewardvideo.api.ATRewardVideoListener, under the name the code uses.
package app.mediation.reward.api;

import lib.topon.core.common.ATAdInfo;
import lib.topon.core.common.AdError2;

public interface TopOnRewardedListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError2 adError);

    void onRewardedVideoAdPlayStart(ATAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(ATAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(AdError2 adError, ATAdInfo adInfo);

    void onRewardedVideoAdClosed(ATAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo);
}
