/*
 * Requests one template ad from the SDK as soon as it is constructed, with this object acting as
 * the SDK's listener. onADLoaded keeps the first returned view as adEntity and notifies
 * templateEventListener and adCallBack. An empty result or onNoAD reports failure to both instead.
 * renderTemplate moves the loaded view into the caller's container and renders it. The later
 * render, exposure, click and close callbacks fan out to the listeners and to hit reports with
 * type 1007. The text getters return null because the template draws its own content.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.AdLoadListener;
import app.ad.loader.AdLoaderManager;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通模版
 */
public class CAdDataGdtTemplate extends CAdBase<NativeExpressADView> implements NativeExpressAD.NativeExpressADListener {

    public com.qq.e.ads.nativ.NativeExpressAD nativeExpressAD;
    public boolean isClosed;
    public Activity mActivity;
    public AdLoadListener<CAdData> adCallBack;

    /**
     * The fields must be set before requestAd runs, because the request reads config and mActivity
     * and the load callbacks use adCallBack. adEntity stays null until onADLoaded arrives.
     */
    public CAdDataGdtTemplate(Activity mActivity, BaseAdRequestConfig mRequestConfig, AdLoadListener<CAdData> adCall) {
        this.config = mRequestConfig;
        this.mActivity = mActivity;
        this.adCallBack = adCall;
        requestAd();
    }

    private void requestAd() {
        // The size comes from the static AdLoaderManager.adSize, so every template ad uses the
        // same dimensions.
        nativeExpressAD = new NativeExpressAD(mActivity, AdLoaderManager.adSize, config.getAppId(), config.getPosId(), this);
        int adCount = 1;
        nativeExpressAD.loadAD(adCount);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public InteractionType getInteractionType() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return 10003;
    }

    @Override
    public int getRenderType() {
        return 3;
    }

    @Override
    public int getAdType() {
        return 1007;
    }

    @Override
    public void renderTemplate(ViewGroup container) {
        super.renderTemplate(container);
        // Before a successful load there is no view to show, so the call does nothing.
        if (adEntity == null) {
            return;
        }
        // The view is detached first because an Android view may have only one parent and addView
        // would throw otherwise. All children of the old parent are removed, not just the ad.
        ViewGroup parent = (ViewGroup) adEntity.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(adEntity);
        adEntity.render();
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews) {
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adEntity != null) {
            adEntity.destroy();
        }
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public void setClosed() {
        isClosed = true;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Only the first view is used, even though one ad was requested.
        if (list != null && list.size() > 0) {
            adEntity = list.get(0);
            if (templateEventListener != null) {
                templateEventListener.onAdReady();
            }
            if (adCallBack != null) {
                adCallBack.onAdLoad(this);
            }
        } else {
            if (adCallBack != null) {
                adCallBack.onAdFail("广告加载失败");
            }
            if (templateEventListener != null) {
                templateEventListener.onAdFail("广告加载失败");
            }
            // An empty load result is reported as a "download_failed" hit, while onNoAD reports
            // "error".
            hit("download_failed", false, 1007);
        }
    }

    /**
     * Render success is not forwarded; readiness was already signalled at load time.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView view) {

    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        if (templateEventListener != null) {
            templateEventListener.onRenderFail();
        }
        if (eventListener != null) {
            eventListener.onRenderFail();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        if (templateEventListener != null) {
            templateEventListener.onAdShow();
        }
        if (eventListener != null) {
            eventListener.onAdShow();
        }
        hit("exposure", false, 1007);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        if (templateEventListener != null) {
            templateEventListener.onAdClick();
        }
        if (eventListener != null) {
            eventListener.onAdClick(null);
        }
        hit("click", false, 1007);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (templateEventListener != null) {
            // isClosed is not changed here; only setClosed sets it.
            templateEventListener.onADClosed();
        }
        hit("close", false, 1007);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        if (templateEventListener != null) {
            // The SDK error's toString text is passed to both listeners as the failure message.
            templateEventListener.onAdFail(adError.toString());
        }
        if (adCallBack != null) {
            adCallBack.onAdFail(adError.toString());
        }
        hit("error", false, 1007);
    }
}
