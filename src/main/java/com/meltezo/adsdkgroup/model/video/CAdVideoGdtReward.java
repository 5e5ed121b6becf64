/*
 * Wraps a rewarded video from the com.qq.e ad SDK. Construction starts loading at once. The SDK's
 * callbacks report load success or failure to the AdLoadListener and forward show, click,
 * completion and close to the optional reward listener, and most of them also record a tracking
 * hit. Showing plays the loaded ad whatever activity or fragment is passed.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class CAdVideoGdtReward extends CAdVideoBase<RewardVideoAD> {
    public Activity activity;
    public AdLoadListener<CAdVideoData> callBack;

    public CAdVideoGdtReward(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.activity = activity;
        this.callBack = callBack;
        // Loading runs last in the constructor because it reads activity, callBack and config,
        // which must already be set.
        loadAd();
    }

    @Override
    public void loadAd() {
        adEntity = new RewardVideoAD(activity, config.getPosId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Hands this wrapper, not the SDK object, to the load callback.
                callBack.onAdLoad(CAdVideoGdtReward.this);
            }

            @Override
            public void onADShow() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }

            }

            @Override
            public void onADExpose() {
                // The exposure hit is tied to the SDK's expose event, not to onADShow, which only
                // notifies the listener.
                hit("exposure", false);
            }

            @Override
            public void onReward() {
                //无用
            }

            @Override
            public void onADClick() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
            }

            @Override
            public void onVideoComplete() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoComplete();
                }
                hit("video_end", false);
            }

            @Override
            public void onADClose() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
                hit("close", false);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onError(AdError adError) {
                hit("error", false);
                callBack.onAdFail(adError.getErrorMsg());
            }
        });
        // adEntity is assigned before loadAD is called, so it is non-null for any callback that
        // fires.
        adEntity.loadAD();
    }

    @Override
    public void showAd(Fragment fragment) {
        // The SDK object was built with the constructor's activity, so the argument here has no
        // effect.
        adEntity.showAD();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.showAD();
    }

    @Override
    public int getAdType() {
        return 1008;
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
