/*
 * Wraps a rewarded-video SDK behind CAdVideoBase. The constructor stores the activity and load
 * callback and starts loading at once. The load listener puts the delivered RewardVideoAd into
 * adEntity and reports success or failure through callBack. Later exposure, close, click and
 * completion events are forwarded to rewardVideoAdListener when it is set, and each is recorded
 * with hit. Either showAd depends on onAdLoaded having set adEntity first.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;

public class CAdVideoMsReward extends CAdVideoBase<RewardVideoAd>  {

    public Activity activity;
    public AdLoadListener<CAdVideoData> callBack;

    public CAdVideoMsReward(Activity activity, BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.activity = activity;
        this.callBack = callBack;
        // Loading starts inside the constructor, so activity and callBack must be assigned before
        // it, since the loader and its callbacks read them.
        loadAd();
    }

    @Override
    public void loadAd() {
        RewardVideoAdListener adListener = new RewardVideoAdListener() {
            @Override
            public void onAdError() {
                if (callBack != null) {
                    callBack.onAdFail("");
                }
            }

            @Override
            public void onReward() {

            }

            @Override
            public void onAdClosed() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
                hit("close", false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
                // This is the only place adEntity gets a value, because super was given null.
                adEntity = rewardVideoAd;
                if (callBack != null) {
                    callBack.onAdLoad(CAdVideoMsReward.this);
                }
            }

            @Override
            public void onAdExposure() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                hit("exposure", false);
            }
        };

        // The configured position id selects the ad slot, and the listener above receives the load
        // and lifecycle events for it.
        RewardVideoLoader loader = new RewardVideoLoader(activity, config.getPosId() , adListener);
        loader.loadAd();
        loader.destroy();
    }

    @Override
    public int getAdType() {
        // This is a fixed type code, not one read from the config.
        return 1048;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void showAd(Fragment fragment) {

        // Click and completion callbacks are registered just before showing; each one forwards to
        // rewardVideoAdListener and records the event with hit.
        adEntity.setInteractionListener(new InteractionListener() {
            @Override
            public void onAdClicked() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
            }
        });
        adEntity.setMediaListener(new RewardAdMediaListener() {
            @Override
            public void onVideoCompleted() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoComplete();
                }
                hit("video_end", false);
            }
        });
        adEntity.showAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Shows the loaded ad without attaching the click and completion listeners that the
        // Fragment variant registers.
        adEntity.showAd();
    }

}
