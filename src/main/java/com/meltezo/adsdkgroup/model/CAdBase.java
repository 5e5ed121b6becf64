/*
 * Abstract base for wrapped ad objects of type T. It stores the raw ad, its creation time, the
 * request config, listener slots and state flags. It gives no-op or null-returning defaults for
 * the optional parts of CAdData, so subclasses override only what their source supports. The two
 * hit methods forward the request config's fields to SdkHit.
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
import com.meltezo.adsdkgroup.hit.SdkHit;

abstract public class CAdBase<T> implements CAdData<T>{

    public static final int MULTI_IMAGE_SIZE = 3;

    public T adEntity;

    public boolean isClick;//点击

    public boolean isDownloadStart;//下载开始

    public boolean isDownloadFinish;//下载完成

    public boolean isInstallFinish;

    //通用的监听器
    public AdEventListener eventListener;

    //专门处理下载类广告的
    public DownloadListener2 downLoadListener;

    public SelectListener dislikeListener;

    public VideoAdListener videoAdListener;

    public AdListener templateEventListener;

    public boolean isDefault = false;

    public BaseAdRequestConfig config;

    /**
     * Wall-clock milliseconds, taken in each constructor.
     */
    public long createTime;

    public CAdBase(T adEntity) {
        super();
        this.createTime = System.currentTimeMillis();
        this.adEntity = adEntity;
    }

    /**
     * Leaves adEntity null; a subclass using this constructor must assign the field itself.
     */
    public CAdBase() {
        this.createTime = System.currentTimeMillis();
    }

    public T getAdEntity() {
        return adEntity;
    }

    public BaseAdRequestConfig getConfig(){
        return config;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Needs config to be set beforehand, since every argument except the two passed in is read
     * from it. The last argument sent is the config's ad type.
     */
    public void hit(String reportType,boolean hasLossStrategyHit) {
        SdkHit.hit(reportType,
                config.getRequestPosid(),
                config.getAdid(),
                config.getAdPage(),
                config.getHitAdPostion(),
                hasLossStrategyHit,
                config.isDefaultAd(),
                config.isGoldPosition(),
                config.getAdType());
    }

    /**
     * Same as the other hit, except that the caller's reportStatus takes the place of
     * config.getAdType() as the final argument.
     */
    public void hit(String reportType,boolean hasLossStrategyHit,int reportStatus) {
        SdkHit.hit(reportType,
                config.getRequestPosid(),
                config.getAdid(),
                config.getAdPage(),
                config.getHitAdPostion(),
                hasLossStrategyHit,
                config.isDefaultAd(),
                config.isGoldPosition(),
                reportStatus);
    }

    public void setAdEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDislikeListener(SelectListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setDownLoadListener(DownloadListener2 downLoadListener) {
        this.downLoadListener = downLoadListener;
    }
    public void setTemplateEventListener(AdListener templateEventListener) {
        this.templateEventListener = templateEventListener;
    }

    /**
     * The defaults from here on report no download, no package, not closed and no media URLs. The
     * render, click and lifecycle methods do nothing until a subclass overrides them.
     */
    @Override
    public boolean isDownloadApp() {
        return false;
    }

    @Override
    public String getAppPackage() {
        return null;
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    @Override
    public void renderReward(Activity activity) {

    }

    @Override
    public void renderDraw(ViewGroup container) {

    }

    @Override
    public void renderTemplate(ViewGroup container) {

    }

    @Override
    public void handleClick(Activity activity, View view, Point[] points) {

    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setClosed() {

    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public void recordImpression(View view) {

    }

    @Override
    public String getImageUrl(){
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getAdIconUrl() {

        return null;
    }

}
