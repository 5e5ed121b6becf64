/*
 * Wraps a draw feed ad from the ByteDance open ad SDK. Text and image getters read adEntity, while
 * registerClickView and renderDraw attach SDK listeners that forward to the listeners held by
 * CAdBase and report events through hit. Unlike the native wrapper, a download listener is always
 * attached. Download state uses only isDownloadStart, which progress sets and finish clears, so
 * each download run reports finish once. renderDraw moves the SDK's ad view into the given
 * container and then binds the video listener, so video callbacks reach videoAdListener only after
 * a renderDraw call.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.check.StringUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.ArrayList;
import java.util.List;

public class CAdDataTTDraw extends CAdBase<TTDrawFeedAd> {

    /**
     * The config is stored, but this class's getAdType returns a fixed value instead of reading
     * it.
     */
    public CAdDataTTDraw(TTDrawFeedAd ttDrawFeedAd, BaseAdRequestConfig requestConfig){
        super(ttDrawFeedAd);
        this.config = requestConfig;
    }

    @Override
    public int getAdType() {
        // This fixed ad type is the third argument of every hit call in this class.
        return 1005;
    }

    @Override
    public void registerClickView(Activity mContext, ViewGroup viewGroup, final List<View> down, List<View> undown) {
        adEntity.registerViewForInteraction(viewGroup, down, undown, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Unlike the native wrapper, a click here does not reset isDownloadStart. It only
                // sets isClick, which gates the later install report.
                isClick = true;
                if (eventListener != null) eventListener.onAdClick(view);
                hit("click", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                isClick = true;
                if (eventListener != null) eventListener.onAdClick(view);
                hit("click", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                if (eventListener != null) eventListener.onAdShow();
                // The second argument is true only when getInteractionType maps the SDK type 4 to
                // DOWNLOAD.
                hit("exposure", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
            }
        });
        // Attached for every draw ad, whatever its interaction type.
        adEntity.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Forwards progress with the second SDK count first. The flag is set on every
                // progress callback, and no "download" start event is reported.
                if (downLoadListener != null) downLoadListener.onDownloading(l1, l);
                isDownloadStart = true;
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {
                if (downLoadListener != null) downLoadListener.onDownloadPaused();
            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                // Failures go only to downLoadListener and are not reported through hit.
                if (downLoadListener != null) downLoadListener.onDownloadFailed();
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                // Clearing the flag makes a repeated finish callback with no new progress do
                // nothing, while a new download run reports again.
                if(isDownloadStart){
                    isDownloadStart = false;
                    if (downLoadListener != null) downLoadListener.onDownloadFinished();
                    hit("download_finish", getInteractionType() == InteractionType.DOWNLOAD , getAdType());
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                // Both the listener call and the report need a prior click. Clearing isClick means
                // a later install needs another click to be reported.
                if(isClick) {
                    if (downLoadListener != null) downLoadListener.onInstalled();
                    isClick = false;
                    hit("install_finished", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                }
            }
        });
    }

    @Override
    public void renderDraw(ViewGroup viewGroup) {
        super.renderDraw(viewGroup);
        // A View can have only one parent, and addView throws if the child still has one, so the
        // old parent is cleared first.
        ViewGroup parent = (ViewGroup) adEntity.getAdView().getParent();
        if (null != parent) {
            parent.removeAllViews();
        }
        // Emptying the target first leaves the ad view as its only child.
        viewGroup.removeAllViews();
        viewGroup.addView(adEntity.getAdView());
        // The video listener is bound on every renderDraw call, after the view is in place.
        adEntity.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {

            }

            @Override
            public void onVideoError(int i, int i1) {
                if(videoAdListener != null){
                    // The message joins both SDK codes; for example, codes 3 and 7 give
                    // "i=3,i1=7".
                    videoAdListener.onVideoError(new StringBuilder().append("i=").append(i).append(",i1=").append(i1).toString());
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                if(videoAdListener != null) videoAdListener.onVideoAdStartPlay();
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                if(videoAdListener != null) videoAdListener.onVideoAdPaused();
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                if(videoAdListener != null) videoAdListener.onVideoAdContinuePlay();
            }

            // Load, progress and completion callbacks are ignored, so videoAdListener hears only
            // of errors, start, pause and resume.
            @Override
            public void onProgressUpdate(long l, long l1) {

            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {

            }
        });
    }

    @Override
    public int getRenderType() {
        // Fixed render type; the native wrapper returns 1.
        return 2;
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Falls back to the description when the title is blank, and getDesc falls back to the
        // title.
        return StringUtils.isNotBlank(adEntity.getTitle())? adEntity.getTitle() : adEntity.getDescription();
    }

    @Override
    public String getDesc() {
        return StringUtils.isNotBlank(adEntity.getDescription())? adEntity.getDescription() : adEntity.getTitle();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> images = new ArrayList<>();
        List<TTImage> imgList = adEntity.getImageList();
        // Each SDK image contributes its URL in order, and an empty SDK list yields an empty
        // result.
        for(TTImage img : imgList) images.add(img.getImageUrl());
        return images;
    }

    @Override
    public String getSource() {
        // A fixed label replaces a blank source.
        return StringUtils.isNotBlank(adEntity.getSource())? adEntity.getSource() : "精选";
    }

    @Override
    public int getMaterialType() {
        // Same image-mode mapping as the native wrapper: 3, 4 and 5 give 201, 301 and 10001, and
        // other modes give 101.
        switch (adEntity.getImageMode()){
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
    public InteractionType getInteractionType() {
        // Only type 4 gives DOWNLOAD and only type 5 gives DIAL; every other value gives HTML.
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
}
