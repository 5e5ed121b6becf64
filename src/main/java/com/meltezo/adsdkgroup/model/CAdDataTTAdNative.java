/*
 * Wraps a native ad from the ByteDance open ad SDK in the shared CAdBase model. Text, image and
 * interaction getters read the SDK object held in adEntity. registerClickView installs an
 * interaction listener that sets the click flag, notifies eventListener and reports "click" and
 * "exposure" through hit. For download ads it also installs a download listener that forwards
 * progress to downLoadListener. That listener uses the inherited isClick, isDownloadStart,
 * isDownloadFinish and isInstallFinish flags so that download start, finish and install are each
 * reported once per cycle.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.DownloadListener2;
import app.check.CollectionUtils;
import app.check.StringUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲原生广告
 */
public class CAdDataTTAdNative extends CAdBase<TTNativeAd> {

    /**
     * The native ad becomes adEntity through the base constructor, and the stored config is what
     * getAdType reads later.
     */
    public CAdDataTTAdNative(TTNativeAd ttNativeAd, BaseAdRequestConfig requestConfig) {
        super(ttNativeAd);
        this.config = requestConfig;
    }

    @Override
    public String getTitle() {
        // Falls back to the description when the title is null or blank, so the title slot is
        // filled if either text exists; getDesc does the same the other way round.
        return StringUtils.isNotBlank(adEntity.getTitle()) ? adEntity.getTitle() : adEntity.getDescription();
    }

    @Override
    public String getDesc() {
        return StringUtils.isNotBlank(adEntity.getDescription()) ? adEntity.getDescription() : adEntity.getTitle();
    }

    @Override
    public String getSource() {
        // When the SDK gives no source text, a fixed label is returned instead, so the result is
        // never blank.
        return StringUtils.isNotBlank(adEntity.getSource()) ? adEntity.getSource() : "精选";
    }

    @Override
    public String getImageUrl() {
        // Returns "" rather than null when there are no images; getImageUrls builds a new list on
        // each call, so a non-empty list is built twice here.
        if (CollectionUtils.isListEmpty(getImageUrls())) {
            return "";
        }
        return getImageUrls().get(0);
    }

    @Override
    public List<String> getImageUrls() {
        // Copies each SDK image's URL into a fresh list, keeping the SDK's order.
        List<String> images = new ArrayList<>();
        List<TTImage> imgList = adEntity.getImageList();
        for (TTImage img : imgList) {
            images.add(img.getImageUrl());
        }
        return images;
    }

    @Override
    public boolean isDownloadApp() {
        // SDK interaction type 4 is the download kind, the same value getInteractionType maps to
        // DOWNLOAD.
        return adEntity.getInteractionType() == 4;
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        adEntity.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Resetting isDownloadStart on each click lets the next onDownloadActive report
                // "download" again, so every click starts a new download report.
                isClick = true;
                isDownloadStart = false;
                if (eventListener != null) eventListener.onAdClick(view);
                // The second argument is true only for download ads, and the third is the
                // configured ad type; all hit calls in this class follow this pattern.
                hit("click", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                isClick = true;
                isDownloadStart = false;
                if (eventListener != null) eventListener.onAdClick(view);
                hit("click", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (eventListener != null) eventListener.onAdShow();
                hit("exposure", getInteractionType() == InteractionType.DOWNLOAD , getAdType());
            }
        });
        // Only ads of interaction type 4 get a download listener, so other ads forward no download
        // callbacks.
        if(isDownloadApp()) setTtDownloadListener();
    }

    private void setTtDownloadListener(){
        TTAppDownloadListener ad = new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if(downLoadListener != null) downLoadListener.onIdle();
            }
            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Only the first active callback after a click reports "download" and calls
                // onDownLoadStart with empty strings. Later callbacks only forward progress.
                if(!isDownloadStart){
                    isDownloadStart = true;
                    hit("download", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                    if(downLoadListener != null) downLoadListener.onDownLoadStart("","");
                }
                // Progress is forwarded with the SDK's two counts swapped: the second SDK argument
                // is passed first.
                if(downLoadListener != null) downLoadListener.onDownloading(l1, l);

            }
            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
                if(downLoadListener != null) downLoadListener.onDownloadPaused();

            }
            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                if(downLoadListener != null) downLoadListener.onDownloadFailed();
                // Every failure callback is forwarded and reported, with no flag to suppress
                // repeats.
                hit("download_failed", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
            }
            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                // Finish needs a prior start and is reported at most once per object, because
                // nothing in this class clears isDownloadFinish.
                if(!isDownloadFinish && isDownloadStart){
                    isDownloadFinish = true;
                    if(downLoadListener != null) downLoadListener.onDownloadFinished();
                    hit("download_finish", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                }
            }
            @Override
            public void onInstalled(String s, String s1) {
                if(downLoadListener != null) downLoadListener.onInstalled();
                // downLoadListener always hears of the install, but the "install_finished" report
                // needs a prior click and fires once. Clearing isClick keeps the same click from
                // being counted again.
                if(isClick && !isInstallFinish){
                    isInstallFinish = true;
                    isClick = false;
                    hit("install_finished", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                }
            }
        };
        adEntity.setDownloadListener(ad);
    }

    @Override
    public void renderDraw(ViewGroup container) {
        super.renderDraw(container);
        View adView = adEntity.getAdView();
        // The view is added only when it has no parent. A view already attached elsewhere stays
        // there, and the container keeps its current children.
        if(adView != null && adView.getParent() == null){
            container.removeAllViews();
            container.addView(adView);
        }
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public InteractionType getInteractionType() {
        // Types 2 and 3, and any value not listed, map to HTML.
        switch (adEntity.getInteractionType()) {
            case 2:
            case 3:
                return InteractionType.HTML;
            case 4://下载
                return InteractionType.DOWNLOAD;
            case 5://拨打电话
                return InteractionType.DIAL;
        }
        return InteractionType.HTML;
    }

    @Override
    public int getRenderType() {
        // This wrapper's fixed render type; the draw wrapper returns 2 and the template wrapper
        // returns 3.
        return 1;
    }

    @Override
    public int getMaterialType() {
        // Maps SDK image mode to a material code: 3 gives 201, 4 gives 301, 5 gives 10001, and
        // anything else gives 101.
        switch (adEntity.getImageMode()) {
            case 3:
                return 201;
            case 4:
                return 301;
            case 5:
                return 10001;
            default:
                return 101;
        }
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public void setDownLoadListener(DownloadListener2 downLoadListener) {
        // Adds no behaviour. The download callbacks read the listener stored by the base through
        // the inherited downLoadListener field.
        super.setDownLoadListener(downLoadListener);
    }
}
