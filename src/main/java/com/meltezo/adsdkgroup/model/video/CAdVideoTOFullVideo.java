/*
 * Presents a mediation interstitial as a video ad through CAdVideoBase. The constructor stores the
 * callback and activity and then calls loadAd, which creates the interstitial for the configured
 * position, registers a listener and starts loading. The listener reports load success or failure
 * to callBack. It forwards show, click, close and video-end events to rewardVideoAdListener and
 * records each with hit. Display goes through the Activity overload, which shows the ad only when
 * it reports ready.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import app.mediation.interstitial.api.TopOnInterstitialAd;
import app.ad.listener2.InterstitialAdListener;
import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoTOFullVideo extends CAdVideoBase<TopOnInterstitialAd> {


    public Activity activity;
    public AdLoadListener<CAdVideoData> callBack;

    public CAdVideoTOFullVideo(Activity activity, BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.callBack = callBack;
        this.activity = activity;
        loadAd();
    }

    @Override
    public int getAdType() {
        // The type code is read from the request config rather than fixed in this class.
        return config.getAdType();
    }

    @Override
    public void loadAd() {
        // String concatenation converts the numeric position id into the string placement id this
        // constructor takes.
        adEntity = new TopOnInterstitialAd(activity, "" + config.getPosId());
        adEntity.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded() {
                callBack.onAdLoad(CAdVideoTOFullVideo.this);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The failure text joins the error's code and message after a fixed prefix; for
                // example, code 3 with message abc ends in "code=3,msg=abc".
                callBack.onAdFail("topOn full fail : code=" + adError.getCode() + ",msg=" + adError.getMessage());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                hit("exposure", false);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClose();
                }
                hit("close", false);
            }

            @Override
            public void onInterstitialAdVideoStart() {
                // Video start is only recorded by hit, and nothing is forwarded to
                // rewardVideoAdListener.
                hit("video_start", false);
            }

            @Override
            public void onInterstitialAdVideoEnd() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onVideoComplete();
                }
                hit("video_end", false);
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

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
        // Fragment display delegates to the Activity overload using the fragment's host activity.
        showAd(fragment.getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        // The base showAd runs first; if the interstitial is not ready, nothing is shown and no
        // failure is reported.
        if (adEntity.isAdReady()) {
            adEntity.show();
        }
    }
}
