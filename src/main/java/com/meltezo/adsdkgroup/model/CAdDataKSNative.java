/*
 * Adapts a self-rendered KsNativeAd to CAdBase. The title comes from the app name, and the images
 * come from the valid entries of the SDK image list. renderDraw places the SDK's video view into
 * the container. registerClickView registers the click views with the SDK and adds a download
 * listener. Clicks, shows, download finish and install are forwarded to the listeners, and each is
 * reported as a hit with type 1021 and a false download flag.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手聚合自渲染
 */
public class CAdDataKSNative extends CAdBase<KsNativeAd> {

    public CAdDataKSNative(KsNativeAd ad, BaseAdRequestConfig adRequestConfig) {
        super(ad);
        this.config = adRequestConfig;
    }

    @Override
    public String getTitle() {
        // The app name serves as the title, so the result depends on the SDK providing one.
        return adEntity.getAppName();
    }

    @Override
    public String getDesc() {
        return adEntity.getAdDescription();
    }

    @Override
    public String getImageUrl() {
        // Builds the image list and takes its first URL. With no valid images, it defers to the
        // CAdBase default.
        if (getImageUrls().size() > 0) {
            return getImageUrls().get(0);
        }
        return super.getImageUrl();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        // 多图模式
        if (adEntity.getImageList() != null && !adEntity.getImageList().isEmpty()) {
            for (KsImage image : adEntity.getImageList()) {
                // Null or invalid images are skipped, so the list is empty rather than null when
                // none qualify.
                if (image != null && image.isValid()) {
                    urls.add(image.getImageUrl());
                }
            }
        }
        return urls;
    }

    @Override
    public String getSource() {
        return adEntity.getAdSource();
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public InteractionType getInteractionType() {
        // 1 maps to DOWNLOAD and 2 to HTML; 0 and any other value fall through to UNKNOWN.
        int type = adEntity.getInteractionType();
        switch (type) {
            case 1:
                return InteractionType.DOWNLOAD;
            case 2:
                return InteractionType.HTML;
            case 0:
                return InteractionType.UNKNOWN;
        }
        return InteractionType.UNKNOWN;
    }

    @Override
    public int getMaterialType() {
        // Material type 1 maps to 10001 and 3 maps to 301; any other value, for example 2, maps to
        // 201.
        int materialType = adEntity.getMaterialType();
        switch (materialType) {
            case 1:
                return 10001;
            case 3:
                return 301;
            default:
                return 201;
        }
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public int getAdType() {
        return 1021;
    }

    @Override
    public void renderDraw(ViewGroup container) {
        super.renderDraw(container);
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true) //设置是否应该在视频播放中开启声音
                .dataFlowAutoStart(true) //设置在非WiFi网络下是否自动开始播放
                .build();
        View v = adEntity.getVideoView(container.getContext(), videoPlayConfig);
        // The container is cleared and filled only when the SDK returns a view that is not already
        // attached; otherwise the container keeps its current children.
        if (v != null && v.getParent() == null) {
            container.removeAllViews();
            container.addView(v);
        }
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup viewGroup, List<View> clickViews, List<View> creativeViews) {
        adEntity.registerViewForInteraction(viewGroup, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (eventListener != null) {
                    eventListener.onAdClick(view);
                }
                // Hits from this class always pass false for the download flag, even for app ads.
                hit("click", false, getAdType());
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
                hit("exposure", false, getAdType());
            }
        });
        //注册下载监听器
        adEntity.setDownloadListener(new KsAppDownloadListener() {
            // Idle, failure and progress events are ignored. Only finish and install reach
            // downLoadListener, and onDownLoadStart is never called from here.
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadFailed() {
            }

            @Override
            public void onProgressUpdate(int i) {
            }

            @Override
            public void onDownloadFinished() {
                if (downLoadListener != null) {
                    downLoadListener.onDownloadFinished();
                }
                hit("download_finish", false, getAdType());
            }

            @Override
            public void onInstalled() {
                if (downLoadListener != null) {
                    downLoadListener.onInstalled();
                }
                hit("install_finished", false, getAdType());
            }
        });
    }
}
