/*
 * Renders an ad backed by CAdDataTTTemplate. Both host variants bind a new SplashAdView to parent
 * and load the image URL, then call the data object's renderTemplate on the same parent. The
 * activity and fragment arguments go unused.
 */
package app.ad.render;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.SplashAdView;

import com.android.base.controller.BaseFragment;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;

/**
 * 渲染头条模板广告
 */
public class TtTemplateRenderer extends AdRenderer {

    @Override
    public void renderInActivity(CAdData adData, Activity activity, ViewGroup parent) {
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.bindViews(parent);
        // Next, adData is cast to CAdDataTTTemplate, so any other CAdData subtype throws
        // ClassCastException.
        splashAdView.loadImage(adData.getImageUrl());
        ((CAdDataTTTemplate) adData).renderTemplate(parent);
    }

    @Override
    public void renderInFragment(CAdData adData, BaseFragment fragment, ViewGroup parent) {
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.bindViews(parent);
        splashAdView.loadImage(adData.getImageUrl());
        ((CAdDataTTTemplate) adData).renderTemplate(parent);
    }
}
