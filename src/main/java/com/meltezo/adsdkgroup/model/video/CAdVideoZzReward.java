/*
 * Wraps a Zz rewarded video ad that starts loading as soon as it is constructed. loadAd builds a
 * Setting with a listener and hands it to ZzRewardAd.load. onLoaded stores the returned Setting as
 * adEntity and passes this object to callBack, while onError reports the message to callBack. The
 * remaining callbacks report each event through hit and forward it to rewardVideoAdListener when
 * one is set. These reports have no once-only flags, so every SDK callback is reported. adEntity
 * stays null until onLoaded, so showAd should follow callBack.onAdLoad.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.ad.listener.AdLoadListener;
import app.zz.ZzRewardAd;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.pw.us.IRewardAdListener;
import com.pw.us.Setting;

public class CAdVideoZzReward extends CAdVideoBase<Setting> {


    public AdLoadListener<CAdVideoData> callBack;
    public Activity activity;

    public CAdVideoZzReward(Activity activity, BaseAdRequestConfig config, AdLoadListener<CAdVideoData> callBack) {
        // The entity is passed as null because the Setting is created inside loadAd and is
        // replaced in onLoaded.
        super(null, config);
        this.activity = activity;
        this.callBack = callBack;
        // activity and callBack are assigned before loading starts, because loadAd and its
        // callbacks use them.
        loadAd();
    }

    @Override
    public void loadAd() {
        Setting setting = new Setting(activity, 3, config.getPosId(),
                new IRewardAdListener() {
                    @Override
                    public void onError(String msg) {
                        hit("error", false);
                        callBack.onAdFail(msg);
                    }

                    @Override
                    public void onLoaded(Setting setting) {
                        // The Setting delivered by the SDK becomes the entity that both showAd
                        // overloads pass to ZzRewardAd.show.
                        adEntity = setting;
                        callBack.onAdLoad(CAdVideoZzReward.this);
                    }

                    @Override
                    public void onClosed() {
                        hit("close", true);
                        if (null != rewardVideoAdListener) {
                            rewardVideoAdListener.onAdClose();
                        }
                    }

                    @Override
                    public void onShowed() {
                        // A single show callback counts as both an exposure and a video start.
                        hit("exposure", true);
                        hit("video_start", true);
                        if (null != rewardVideoAdListener) {
                            rewardVideoAdListener.onAdShow();
                        }
                    }

                    @Override
                    public void onDownloadStarted(String msg) {
                        // The start of a download is counted as the click, and the listener gets
                        // onAdClick with no view followed by onPause.
                        hit("click", false);
                        hit("download", true);
                        if (null != rewardVideoAdListener) {
                            rewardVideoAdListener.onAdClick(null);
                            rewardVideoAdListener.onPause();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        hit("video_end", true);
                        if (null != rewardVideoAdListener) {
                            rewardVideoAdListener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onDownloadFinished(String path, String msg) {
                        hit("download_finish", true);
                        if (null != rewardVideoAdListener) {
                            rewardVideoAdListener.onDownloadFinished();
                        }
                    }

                    @Override
                    public void onInstalled(String packageName, String msg) {
                        hit("install_finished", true);
                        if (null != rewardVideoAdListener) {
                            rewardVideoAdListener.onInstalled();
                        }
                    }
                });
        ZzRewardAd.load(activity, setting);
    }

    @Override
    public void showAd(Fragment fragment) {
        ZzRewardAd.show(fragment.getActivity(), adEntity);
    }

    @Override
    public void showAd(Activity activity) {
        ZzRewardAd.show(activity, adEntity);
    }

    @Override
    public int getAdType() {
        return 1028;
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
