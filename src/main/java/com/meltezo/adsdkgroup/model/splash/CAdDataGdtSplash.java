/*
 * Wraps a SplashAD from the imported SDK, created during construction with the config's app id and
 * position id, and shows it at render time through fetchAndShowIn. Listener callbacks become hits
 * with the fixed type 1006 and are forwarded to splashAdListener when one is set: exposure goes to
 * onAdShow, click to onAdClicked, dismiss to onAdTimeOver, and no-ad to onError with the SDK's
 * message and code.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class CAdDataGdtSplash extends CAdSplashBase<SplashAD> {

    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config) {
        super(null, config);
        loadAd(activity, config);
    }

    private void loadAd(Activity activity, BaseAdRequestConfig config) {
        adEntity = new SplashAD(activity, config.getAppId(), config.getPosId(), new SplashADListener() {
            @Override
            public void onADLoaded(long l) {
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                // These hits pass hitBusiness false and use 1006 in place of the config's ad type,
                // matching getAdType.
                hit("exposure", false, 1006);
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                hit("click", false, 1006);
                if (splashAdListener != null) splashAdListener.onAdClicked();
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADDismissed() {
                hit("close", false, 1006);
                if (splashAdListener != null) splashAdListener.onAdTimeOver();
            }

            @Override
            public void onNoAD(AdError adError) {
                hit("error", false, 1006);
                // Without a listener, a no-ad result is only reported as an error hit.
                if (splashAdListener != null)
                    splashAdListener.onError("gdt no ad , msg = " + adError.getErrorMsg() + ", code = " + adError.getErrorCode());
            }

        });
    }

    @Override
    public int getAdType() {
        return 1006;
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup viewGroup) {
        // The container is supplied only here; the constructor creates the ad object without one.
        adEntity.fetchAndShowIn(viewGroup);
    }
}
