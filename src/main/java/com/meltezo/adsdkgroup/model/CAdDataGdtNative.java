/*
 * Adapts a self-rendered NativeUnifiedADData from the native ad SDK to CAdBase, and most getters
 * read straight from the SDK object. registerClickView makes sure the container is a
 * NativeAdContainer, binds the ad and its click views, and then installs an event listener. That
 * listener turns the SDK's exposure, click, status and error callbacks into hit reports and into
 * eventListener and downLoadListener calls. The three public flags track download progress so that
 * each download milestone is reported at most once per instance. destroy and resume pass through
 * to the SDK object.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.check.CollectionUtils;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通自渲染
 */
public class CAdDataGdtNative extends CAdBase<NativeUnifiedADData> {

    public CAdDataGdtNative(NativeUnifiedADData ad, BaseAdRequestConfig adRequestConfig) {
        super(ad);
        this.config = adRequestConfig;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The SDK object is destroyed after the base cleanup, and only when one was supplied.
        if (adEntity != null) {
            adEntity.destroy();
        }
    }

    @Override
    public String getTitle() {
        return adEntity.getTitle();
    }

    @Override
    public String getDesc() {
        return adEntity.getDesc();
    }

    @Override
    public String getImageUrl() {
        return adEntity.getImgUrl();
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        // Prefers the SDK's image list. When that list is empty, the single image URL is wrapped
        // in a one-element list, so the result has at least one entry.
        if (adEntity.getImgList().size() > 0) {
            list = adEntity.getImgList();
        } else {
            list.add(adEntity.getImgUrl());
        }
        return list;
    }

    @Override
    public String getSource() {
        // Every ad of this type reports the same fixed source label.
        return "精选";
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public boolean isDownloadApp() {
        return adEntity.isAppAd();
    }

    @Override
    public InteractionType getInteractionType() {
        // Only app ads are classified, as DOWNLOAD; all others are UNKNOWN, never HTML or
        // DEEP_LINK.
        if (adEntity.isAppAd()) {
            return InteractionType.DOWNLOAD;
        }
        return InteractionType.UNKNOWN;
    }

    @Override
    public int getMaterialType() {
        // Pattern type 3 maps to 301 and 2 maps to 10001; any other pattern type, for example 1,
        // maps to 201.
        if (adEntity.getAdPatternType() == 3) {
            return 301;
        } else if (adEntity.getAdPatternType() == 2) {
            return 10001;
        } else {
            return 201;
        }
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews) {
        // When clickViews is empty or viewGroup is null, nothing is bound and no listener is
        // installed, so this ad never reports exposure or clicks.
        if (CollectionUtils.isListNotEmpty(clickViews) && viewGroup != null) {
            NativeAdContainer mSplashContainer;
            // The SDK binds only to a NativeAdContainer, so a plain container is swapped for a
            // wrapper holding it. The container must have a ViewGroup parent. The wrapper copies
            // its layout params and takes the container's place in the parent.
            if (!(viewGroup instanceof NativeAdContainer)) {
                ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
                ViewGroup group = (ViewGroup) viewGroup.getParent();
                int index = group.indexOfChild(viewGroup);
                group.removeView(viewGroup);
                mSplashContainer = new NativeAdContainer(activity);
                mSplashContainer.setLayoutParams(layoutParams);
                mSplashContainer.addView(viewGroup);
                group.addView(mSplashContainer, index);
            } else {
                mSplashContainer = (NativeAdContainer) viewGroup;
            }
            //设置广告事件监听器
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);
            adEntity.bindAdToView(activity, mSplashContainer, layoutParams, clickViews);
            // Installed after binding. Every hit from these callbacks uses the fixed type 1011,
            // which matches getAdType.
            adEntity.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    if (eventListener != null) {
                        eventListener.onAdShow();
                    }
                    hit("exposure", adEntity.isAppAd(), 1011);
                }

                @Override
                public void onADClicked() {
                    if (eventListener != null) {
                        eventListener.onAdClick(null);
                    }
                    hit("click", adEntity.isAppAd(), 1011);
                }

                /**
                 * 广告状态变化回调
                 */
                @Override
                public void onADStatusChanged() {
                    if (eventListener != null) {
                        eventListener.onADStatusChanged();
                    }
                    // On status 4, the first callback sets isDownLoadStart, signals the start and
                    // reports "download". Every status-4 callback then forwards the SDK progress
                    // against a total of 100. Statuses 8 and 1 are reported only after a start has
                    // been seen, each once.
                    switch (adEntity.getAppStatus()) {
                        case 4:
                            if (!isDownLoadStart) {
                                isDownLoadStart = true;
                                if (downLoadListener != null) {
                                    downLoadListener.onDownLoadStart("", "");
                                }
                                hit("download", adEntity.isAppAd(), 1011);
                            }
                            if (downLoadListener != null) {
                                downLoadListener.onDownloading(adEntity.getProgress(), 100L);
                            }
                            break;
                        case 8:
                            // For example, a status 8 arriving with no earlier status 4 is
                            // ignored, so neither the finish hit nor onDownloadFinished fires.
                            if (isDownLoadStart && !isDownLoadFinish) {
                                isDownLoadFinish = true;
                                hit("download_finish", adEntity.isAppAd(), 1011);
                                if (downLoadListener != null) {
                                    downLoadListener.onDownloadFinished();
                                }
                            }
                            break;
                        case 1:
                            if (isDownLoadStart && !isInstallFinish) {
                                isInstallFinish = true;
                                hit("install_finished", adEntity.isAppAd(), 1011);
                                if (downLoadListener != null) {
                                    downLoadListener.onInstalled();
                                }
                            }
                            break;
                    }
                }

                /**
                 * 广告操作出错回调
                 * @param adError error
                 */
                @Override
                public void onADError(AdError adError) {
                    hit("error", adEntity.isAppAd(), 1011);
                }
            });
        }
    }

    /**
     * One-way flags used only by the status callback; nothing in this class resets them, so a
     * second download on the same instance reports no milestones.
     */
    public boolean isDownLoadStart;
    public boolean isDownLoadFinish;
    public boolean isInstallFinish;

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public int getAdType() {
        return 1011;
    }

    @Override
    public void renderDraw(ViewGroup container) {
        super.renderDraw(container);
    }

    @Override
    public void resume() {
        super.resume();
        // The base resume runs first, then the SDK object is resumed.
        adEntity.resume();
    }

}
