/*
 * Contract every splash variant meets: expose its ad object, config and type, accept a splash
 * listener, and render into a given container.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.listener.SplashListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public interface CAdSplashData<T> {
    /**
     * 渲染广告
     */
    void renderSplash(Activity activity, final ViewGroup viewGroup);

    T getAdEntity();

    void setSplashAdListener(SplashListener splashAdListener);

    BaseAdRequestConfig getConfig();

    int getAdType();
}
