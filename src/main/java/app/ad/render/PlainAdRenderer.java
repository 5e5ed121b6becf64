/*
 * Renders an ad with no template step. Each host variant binds a new SplashAdView to parent and
 * loads adData's image URL, ignoring the activity and fragment arguments.
 */
package app.ad.render;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.SplashAdView;

import com.android.base.controller.BaseFragment;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * 渲染普通广告
 */
public class PlainAdRenderer extends AdRenderer {

    @Override
    public void renderInActivity(CAdData adData, Activity activity, ViewGroup parent) {
        // A fresh SplashAdView is built on every call, so no view state carries over between
        // renders.
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.bindViews(parent);
        splashAdView.loadImage(adData.getImageUrl());
    }

    @Override
    public void renderInFragment(CAdData adData, BaseFragment fragment, ViewGroup parent) {
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.bindViews(parent);
        splashAdView.loadImage(adData.getImageUrl());
    }
}
