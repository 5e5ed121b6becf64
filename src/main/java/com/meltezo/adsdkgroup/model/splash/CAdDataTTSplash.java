/*
 * Wraps a TTSplashAd that was loaded elsewhere and passed to the constructor. Rendering adds its
 * splash view to the container and then registers an interaction listener. Each SDK event is
 * forwarded to splashAdListener when set and reported as a hit with hitBusiness false and the
 * fixed type 1001, which getAdType also returns.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * 穿山甲广告
 */
public class CAdDataTTSplash extends CAdSplashBase<TTSplashAd> {

    public CAdDataTTSplash(TTSplashAd adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup viewGroup) {
        // The view is added before the listener is registered, using the ad object passed to the
        // constructor.
        viewGroup.addView(adEntity.getSplashView());
        adEntity.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (splashAdListener != null) splashAdListener.onAdClicked();
                hit("click", false, 1001);
            }

            @Override
            public void onAdShow(View view, int i) {
                if (splashAdListener != null) splashAdListener.onAdShow();
                hit("exposure", false, 1001);
            }

            @Override
            public void onAdSkip() {
                if (splashAdListener != null) splashAdListener.onAdSkip();
                hit("skip", false, 1001);
            }

            @Override
            public void onAdTimeOver() {
                if (splashAdListener != null) splashAdListener.onAdTimeOver();
                hit("timeover", false, 1001);
            }
        });
    }

    @Override
    public int getAdType() {
        return 1001;
    }

}
