/*
 * Wraps a rewarded-video SDK whose single listener reports both loading and playback. The
 * constructor stores the callback and activity and starts loading, and onAdReady hands this object
 * to callBack. Show, click, close and finish events are forwarded to rewardVideoAdListener and
 * recorded via hit. The ad object is created up front and assigned to adEntity before load is
 * called, rather than being delivered in a callback.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import sdk.oneway.ads.OneWayAd;
import sdk.oneway.listener.OneWayListener;
import sdk.oneway.model.PlayState;
import sdk.oneway.model.SdkError;

public class CAdVideoOneWayReward extends CAdVideoBase<OneWayAd> {

    public Activity activity;
    public AdLoadListener<CAdVideoData> callBack;

    public CAdVideoOneWayReward(Activity activity, BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.callBack = callBack;
        this.activity = activity;
        loadAd();
    }

    @Override
    public void loadAd() {
        OneWayListener oneWayListener = new OneWayListener() {
            @Override
            public void onAdReady() {
                callBack.onAdLoad(CAdVideoOneWayReward.this);

            }

            @Override
            public void onAdShow(String s) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                // A single show event is recorded as both exposure and video start, since this
                // listener has no separate play-start callback.
                hit("exposure", false);
                hit("video_start", false);
            }

            @Override
            public void onAdClick(String s) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
            }

            @Override
            public void onAdClose(String s, PlayState playState) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
                hit("close", false);
            }

            @Override
            public void onSdkError(SdkError sdkError, String s) {
                // A load failure passes the SDK's message string to the caller and is also
                // recorded as an error hit.
                callBack.onAdFail(s);
                hit("error", false);
            }

            @Override
            public void onAdFinish(String s, PlayState playState, String s1) {
                // Only a finish with PlayState.COMPLETED counts as a full view, so other finish
                // states record no video_end.
                if (playState == PlayState.COMPLETED) {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onVideoComplete();
                    }
                    hit("video_end", false);
                }

            }
        };
        // adEntity is set before load, so the null check in showAd passes as soon as loading has
        // begun.
        adEntity = new OneWayAd(activity, config.getPosId(), oneWayListener);
        adEntity.load();
    }

    @Override
    public void showAd(Fragment fragment) {
        // A fragment with no attached activity shows nothing.
        if (fragment != null && fragment.getActivity() != null) {
            showAd(fragment.getActivity());
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (adEntity != null) {
            adEntity.show(activity);
        }
    }

    @Override
    public int getAdType() {
        return 1030;
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
