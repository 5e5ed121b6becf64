/*
 * Rewarded video callbacks beyond the base listener: playback start, playback end, show failure
 * and the reward itself.
 */
package network.myoffer.reward;

import adsdk.core.myoffer.network.base.MyOfferAdListener;

import com.anythink.network.myoffer.MyOfferError;

public interface MyOfferRewardListener extends MyOfferAdListener {
    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onVideoShowFailed(MyOfferError error);

    void onRewarded();
}
