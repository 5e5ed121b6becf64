/*
 * Wraps a TT rewarded video ad and shows it in the given activity. showAd attaches a reward
 * interaction listener and a download listener before calling showRewardVideoAd. Each callback
 * forwards to rewardVideoAdListener when one is set and reports the event through hit. The
 * inherited flags limit the download start, finish and install reports to one each, and the finish
 * and install reports need a prior click. The ad type is taken from the config, reduced for values
 * above 10000, and the Fragment overload delegates to its activity when both exist.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoTTReward extends CAdVideoBase<TTRewardVideoAd> {

    public CAdVideoTTReward(TTRewardVideoAd rewardVideoAd, BaseAdRequestConfig config) {
        super(rewardVideoAd, config);
    }

    @Override
    public void loadAd() {

    }

    @Override
    public int getAdType() {
        // Values above 10000 are divided by 10 using integer division, so 10150 gives 1015 and
        // 10159 also gives 1015; exactly 10000 is returned unchanged.
        if (config.getAdType() > 10000) {
            return config.getAdType() / 10;
        }
        return config.getAdType();
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void showAd(Activity activity) {
        // The listeners are attached before showRewardVideoAd at the end so that no early callback
        // is missed.
        adEntity.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onAdShow();
                }
                // Playback events such as exposure, click, close and skip pass false to hit, while
                // download events pass true.
                hit("exposure", false);
            }

            @Override
            public void onAdVideoBarClick() {
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
                // This flag later allows the one-time download_finish and install_finished
                // reports.
                isClick = true;
            }

            @Override
            public void onAdClose() {
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onAdClose();
                }
                hit("close", false);
            }

            @Override
            public void onVideoComplete() {
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {

            }

            @Override
            public void onSkippedVideo() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onStart();
                }
                hit("skip", false);
            }
        });

        adEntity.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Only the first progress callback reports "download" and forwards onPause; later
                // progress updates only pass through this check.
                if (!isStartDownLoad) {
                    hit("download", true);
                    isStartDownLoad = true;
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onPause();
                    }
                }
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {
                // A failure has no flag, so it is reported each time the SDK calls back.
                hit("download_failed", true);
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                // The finish is counted only once per ad, and only after a recorded click.
                if (isClick && !isDownloadFinish) {
                    isDownloadFinish = true;
                    hit("download_finish", true);
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                if (isClick && !isInstallFinish) {
                    isInstallFinish = true;
                    hit("install_finished", true);
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onInstalled();
                    }
                }
            }
        });
        adEntity.showRewardVideoAd(activity);
    }

    @Override
    public void showAd(Fragment fragment) {
        // Nothing is shown when the fragment or its hosting activity is null.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        showAd(fragment.getActivity());
    }
}
