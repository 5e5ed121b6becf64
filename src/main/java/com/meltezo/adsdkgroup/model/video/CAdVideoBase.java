/*
 * Shared base for the video-ad wrappers. It holds the ad entity, the request config and the
 * creation time, stores the listener that subclasses notify on show, click, completion and close,
 * and sends tracking hits built from the config. Subclasses that load through a third-party SDK
 * pass a null entity and assign adEntity once loading succeeds, so adEntity may be null until
 * then. Image and title lookups default to the config's AdExt.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.listener.AdFullListener;
import app.ad.listener.CompleteListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;

import java.util.List;

public abstract class CAdVideoBase<T> implements CAdVideoData<T> {

    public T adEntity;
    public long createTime;
    public BaseAdRequestConfig config;

    public AdFullListener rewardVideoAdListener;
    public CompleteListener videoCompleteListener;
    public boolean isStartDownLoad, isInstallFinish, isDownloadFinish, isClick;

    public CAdVideoBase(T adEntity, BaseAdRequestConfig config) {
        // Creation time in epoch milliseconds, fixed at construction and exposed through
        // getCreateTime.
        this.createTime = System.currentTimeMillis();
        this.adEntity = adEntity;
        this.config = config;
    }

    @Override
    public T getAdEntity() {
        return adEntity;
    }

    @Override
    public BaseAdRequestConfig getConfig() {
        return config;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void renderDraw(ViewGroup imgContainer) {

    }

    @Override
    public void showAd(Activity activity) {

    }

    @Override
    public void setRewardAdListener(AdFullListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    public void setVideoCompleteListener(CompleteListener videoCompleteListener) {
        this.videoCompleteListener = videoCompleteListener;
    }

    public AdFullListener getRewardVideoAdListener() {
        return rewardVideoAdListener;
    }

    @Override
    public List<String> getImgUrls() {
        if (config.getAdExt() != null) {
            return config.getAdExt().imgUrl;
        }
        // Null, not an empty list, when the config has no AdExt.
        return null;
    }

    @Override
    public String getTitle() {
        if (config.getAdExt() != null) {
            return config.getAdExt().content;
        }
        return "";
    }

    @Override
    public String getDes() {
        return null;
    }

    public void hit(String type, boolean isSecond) {
        // Every value besides type and isSecond is read from config at call time, so a config
        // change between hits shows up in later records.
        SdkHit.hit(type, config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), isSecond, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
    }
}
