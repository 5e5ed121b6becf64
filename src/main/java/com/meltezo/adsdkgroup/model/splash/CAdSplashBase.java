/*
 * Holds the ad object, request config and optional splash listener that every splash variant
 * shares. Its two hit helpers send the config's request position, ad id, page, hit position and
 * flags to SdkHit. Subclasses either receive the ad object in the constructor or assign adEntity
 * themselves later.
 */
package com.meltezo.adsdkgroup.model.splash;

import app.ad.listener.SplashListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;

public abstract class CAdSplashBase<T> implements CAdSplashData<T> {

    public static final String LOAD_FAIL_TO_DEFAULT = "load_fail_to_default";

    public T adEntity;
    public BaseAdRequestConfig config;
    /**
     * Null until setSplashAdListener is called, which is why subclasses check it before each
     * callback.
     */
    public SplashListener splashAdListener;

    public CAdSplashBase(T adEntity, BaseAdRequestConfig config) {
        this.adEntity = adEntity;
        this.config = config;
    }

    @Override
    public T getAdEntity() {
        return adEntity;
    }

    @Override
    public void setSplashAdListener(SplashListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    @Override
    public BaseAdRequestConfig getConfig() {
        return config;
    }

    public void hit(String action, boolean hitBusiness) {
        SdkHit.hit(action, config.getRequestPosid(), config.getAdid(), config.getAdPage(),
                config.getHitAdPostion(), hitBusiness, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
    }

    /**
     * Same report as the helper above, but with a caller-given ad type, which lets fixed-type
     * subclasses report their own code.
     */
    public void hit(String action, boolean hitBusiness, int adType) {
        SdkHit.hit(action, config.getRequestPosid(), config.getAdid(), config.getAdPage(),
                config.getHitAdPostion(), hitBusiness, config.isDefaultAd(), config.isGoldPosition(), adType);
    }


}
