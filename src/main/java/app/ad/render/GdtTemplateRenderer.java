/*
 * Renders an ad backed by CAdDataGdtTemplate. Both host variants bind a new SplashAdView to parent
 * and load the ad's image URL, then pass parent to the data object's renderTemplate. The activity
 * and fragment arguments are not read.
 */
package app.ad.render;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.SplashAdView;

import com.android.base.controller.BaseFragment;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;

/**
 * 渲染广点通模板广告
 */
public class GdtTemplateRenderer extends AdRenderer {

    @Override
    public void renderInActivity(CAdData adData, Activity activity, ViewGroup parent) {
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.bindViews(parent);
        // Next, adData is cast to CAdDataGdtTemplate, so passing any other CAdData subtype throws
        // ClassCastException.
        splashAdView.loadImage(adData.getImageUrl());
        ((CAdDataGdtTemplate) adData).renderTemplate(parent);
    }

    @Override
    public void renderInFragment(CAdData adData, BaseFragment fragment, ViewGroup parent) {
        SplashAdView splashAdView = new SplashAdView();
        splashAdView.bindViews(parent);
        splashAdView.loadImage(adData.getImageUrl());
        ((CAdDataGdtTemplate) adData).renderTemplate(parent);
    }

}
