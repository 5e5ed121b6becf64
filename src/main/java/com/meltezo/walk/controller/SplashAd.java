/*
 * Start screen fragment that shows a splash ad and then replaces itself with Login or Home. onInit
 * finds the views and requests the ad. A load failure, a click, an error, a skip or the end of the
 * ad's time each call finishSplash, while onAdShow does nothing. Back presses are consumed while
 * it is shown.
 */
package com.meltezo.walk.controller;

import android.view.ViewGroup;
import android.widget.ImageView;

import app.ad.listener.AdLoadListener;
import app.ad.listener.SplashListener;
import app.ad.AdRequest;
import app.tab.NavTarget;
import app.check.StringUtils;
import app.ui.AdViewUtils;

import com.android.base.controller.BaseFragment;
import com.meltezo.adsdkgroup.loader.SdkAdLoader;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.home.Home;
import com.meltezo.walk.controller.user.Login;

public class SplashAd extends AppBaseFragment {

    public ViewGroup adContainer;
    public ImageView adImage;
    public ImageView logoImage;

    public static SplashAd newInstance() {
        return new SplashAd();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_splash_ad;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so the user cannot leave the splash screen with
        // back.
        return true;
    }

    @Override
    public void onInit() {
        adContainer = (ViewGroup) findViewById(R.id.ad_container);
        logoImage = (ImageView) findViewById(R.id.logo_image);
        logoImage.setImageResource(R.drawable.walk_logo);
        adImage = (ImageView) findViewById(R.id.ad_image);
        loadSplashAd();
        adImage.setImageResource(R.drawable.splash_default_bg);
    }

    public final void loadSplashAd() {
        // The position comes from AdRequest.getFeedPosId and is passed with a timeout of 0.
        int position = AdRequest.getFeedPosId();
        int timeout = 0;
        SdkAdLoader.loadSplash(getHostActivity(), position, false, "Splash", timeout, new AdLoadListener<CAdSplashData>() {
            @Override
            public void onAdFail(String msg) {
                finishSplash();
            }

            @Override
            public void onAdLoad(CAdSplashData data) {
                // On load, the logo is hidden and the ad image is shown, the ad is rendered into
                // the container, and the listener is attached afterwards.
                AdViewUtils.hide(logoImage);
                AdViewUtils.show(adImage);
                data.renderSplash(getHostActivity(), adContainer);
                data.setSplashAdListener(new SplashListener() {
                    @Override
                    public void onAdClicked() {
                        finishSplash();
                    }

                    @Override
                    public void onError(String msg) {
                        finishSplash();
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdSkip() {
                        finishSplash();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finishSplash();
                    }
                });
            }
        });
    }

    public final void finishSplash() {
        // An empty user id leads to Login, and otherwise Home opens on the Walk tab; each new page
        // gets a unique tag before it is attached.
        if (StringUtils.isEmpty(App.userId())) {
            BaseFragment newPager = Login.newInstance();
            newPager.setUniqueTag();
            attachViewWithCurrentTag(newPager);
        } else {
            BaseFragment home = Home.newInstanceWithTab(NavTarget.Walk);
            home.setUniqueTag();
            attachViewWithCurrentTag(home);
        }
    }
}
