/*
 * Wraps a mediation rewarded ad behind CAdVideoBase. Construction stores the callback and activity
 * and starts loading, and the listener reports load success or failure to callBack. Play start,
 * play end, click and close are recorded with hit, and all except start are also forwarded to
 * rewardVideoAdListener. Exposure is recorded from showAd rather than from a listener callback, so
 * it is counted when show is requested.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import app.mediation.reward.api.TopOnRewardedAd;
import app.mediation.reward.api.TopOnRewardedListener;
import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoTOReward extends CAdVideoBase<TopOnRewardedAd> {

    public Activity activity;
    public AdLoadListener<CAdVideoData> callBack;

    public CAdVideoTOReward(Activity activity, BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.callBack = callBack;
        this.activity = activity;
        loadAd();
    }

    @Override
    public int getAdType() {
        // The type code comes from the request config rather than being fixed here.
        return config.getAdType();
    }

    @Override
    public void loadAd() {
        adEntity = new TopOnRewardedAd(activity, "" + config.getPosId());
        adEntity.setAdListener(new TopOnRewardedListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                callBack.onAdLoad(CAdVideoTOReward.this);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // The failure text carries only adError's message.
                callBack.onAdFail("topOn rewardFail code:" + adError.getMessage());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                hit("video_start", false);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                // Here the hit is recorded before the listener is notified; close and click below
                // use the same order.
                hit("video_end", false);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoComplete();
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                hit("close", false);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                hit("click", false);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(null);
                }
            }

            @Override
            public void onReward(ATAdInfo adInfo) {

            }
        });
        adEntity.load();

    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void showAd(Fragment fragment) {
        showAd(fragment.getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        // Show is called without a readiness check, and exposure is recorded as soon as show
        // returns rather than on an SDK show callback.
        adEntity.show();
        hit("exposure", false);
    }
}
