/*
 * Common contract the SDK uses for an ad regardless of its source. It covers access to the raw
 * entity and request config, text and media getters, listener setters, click handling, three
 * render entry points and lifecycle calls. CAdBase supplies defaults for part of it, so a concrete
 * ad must still provide the title, description, image list, source, type, icon and
 * registerClickView methods.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.AdEventListener;
import app.ad.listener.SelectListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.AdListener;
import app.ad.listener.VideoAdListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

public interface CAdData<T> {
    enum InteractionType {
        HTML, DOWNLOAD, MINI_PROGRAM, DIAL, DEEP_LINK, UNKNOWN
    }

    T getAdEntity();

    BaseAdRequestConfig getConfig();

    long getCreateTime();

    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    String getSource();

    InteractionType getInteractionType();

    int getAdType();

    int getMaterialType();

    int getRenderType();

    int getAdIcon();

    String getImageUrl();

    String getVideoUrl();

    String getAdIconUrl();

    void setAdEventListener(AdEventListener adEventListener);

    void setDislikeListener(SelectListener dislikeListener);

    void setDownLoadListener(DownloadListener2 downloadListener2);

    void setVideoAdListener(VideoAdListener videoAdListener);

    void setTemplateEventListener(AdListener adListener);

    void handleClick(Activity activity, View view, Point[] pointsPress);

    void renderReward(Activity activity);

    void renderDraw(ViewGroup container);

    void renderTemplate(ViewGroup container);

    boolean isDownloadApp();

    String getAppPackage();

    /**
     * setClosed and isClosed form a pair, but CAdBase's defaults do not link them: isClosed stays
     * false unless both are overridden.
     */
    void setClosed();

    boolean isClosed();

    void destroy();

    void recordImpression(View view);

    void registerClickView(Activity activity,
            ViewGroup container,
            List<View> clickViews,
            List<View> creativeViews);

    void resume();
}
