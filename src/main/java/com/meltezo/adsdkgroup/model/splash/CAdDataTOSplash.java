/*
 * Reports itself as loaded straight from the constructor and creates the ATSplashAd only in
 * renderSplash, passing the container, a skip view and the position id. Before that, it adds a
 * strip 200 pixels high to the container's parent, at most once per parent, holding a
 * right-aligned 300x200 view tagged "skip". SDK callbacks become hits with the config's ad type
 * and are forwarded to splashAdListener. On no-ad, if the load callback is also an
 * AdRenderListener, the splash listener is cached under "splashCall" and onAdRenderFail receives
 * the container and config.
 */
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ad.util.MemoryCache;
import app.ad.listener.AdLoadListener;
import app.ad.listener.AdRenderListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdDataTOSplash extends CAdSplashBase<ATSplashAd> {

    /**
     * Raw listener type; a no-ad error is passed back to it only when it also implements
     * AdRenderListener.
     */
    public AdLoadListener adCallBack;

    public CAdDataTOSplash(BaseAdRequestConfig config, AdLoadListener callBack) {
        super(null, config);
        this.adCallBack = callBack;
        //广告在渲染时加载，此处无需处理拉取
        adCallBack.onAdLoad(this);
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public void renderSplash(Activity activity, final ViewGroup viewGroup) {
        //viewGroup 代表开屏广告容器
        ViewGroup parentView = (ViewGroup) viewGroup.getParent();
        // A new view is created on every call but attached only in the branch below; when the
        // parent is null or already holds a "skip"-tagged view, it is still passed to the SDK
        // unattached.
        View skip = new View(activity);
        // The tag lookup keeps repeated renders from adding a second strip to the same parent.
        if (parentView != null && parentView.findViewWithTag("skip") == null) {
            RelativeLayout skipView = new RelativeLayout(activity);
            skipView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 200));
            parentView.addView(skipView);
            //创建动态布局参数
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300, 200);
            //添加布局参数（这里是相对布局的）,...ALIGN_PARENT_RIGHT表示相对于父部局的右侧
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // This tag is what the lookup above finds on later renders.
            skip.setTag("skip");
            skipView.addView(skip, params);
        }

        adEntity = new ATSplashAd(activity, viewGroup, skip, config.getPosId(), new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {
                hit("exposure", false, config.getAdType());
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {
                hit("click", false, config.getAdType());
                if (splashAdListener != null) splashAdListener.onAdClicked();
            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo) {
                hit("close", false, config.getAdType());
                if (splashAdListener != null) splashAdListener.onAdTimeOver();
            }

            @Override
            public void onAdTick(long adTick) {

            }

            @Override
            public void onNoAdError(AdError adError) {
                hit("error", false, config.getAdType());
                // The instanceof test also rejects null. The container is made visible before it
                // is handed to onAdRenderFail.
                if (adCallBack != null && adCallBack instanceof AdRenderListener) {
                    //缓存加载的listener
                    if (splashAdListener != null)
                        MemoryCache.getInstance().put("splashCall", splashAdListener);
                    viewGroup.setVisibility(View.VISIBLE);
                    ((AdRenderListener) adCallBack).onAdRenderFail(viewGroup, config);
                }
            }
        }, 5000);

    }
}
