/*
 * Wraps a TT full-screen video ad and shows it in the given activity. showAd first attaches an
 * interaction listener and a download listener to the SDK object, then shows the ad. Each callback
 * forwards to rewardVideoAdListener when one is set and reports the event through hit, with
 * download events marked true and playback events marked false. The Fragment overload resolves the
 * hosting activity and does nothing if the fragment or its activity is null. The ad type comes
 * from the request config.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

public class CAdVideoTTFullVideo extends CAdVideoBase<TTFullScreenVideoAd> {

    public CAdVideoTTFullVideo(TTFullScreenVideoAd adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }


    @Override
    public void loadAd() {

    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void showAd(Activity activity) {
        // Both listeners are set before showFullScreenVideoAd so that the show, click and download
        // callbacks reach them.
        adEntity.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onAdShow();
                }
                hit("exposure", false);
            }

            @Override
            public void onAdVideoBarClick() {
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
                // Recording the click lets the later download_finish and install_finished reports
                // pass their isClick check.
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
            public void onSkippedVideo() {
                if (rewardVideoAdListener != null) {
                    // A skip is forwarded to the listener's onStart and reported as "skip".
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
                // Only the first active-download callback reports "download" and pauses the
                // listener; later progress callbacks are ignored.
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
                // Unlike the other download events, a failure has no flag and is reported on every
                // call.
                hit("download_failed", true);
            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                // Reported at most once, and only if the user clicked the ad in this session.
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

        adEntity.showFullScreenVideoAd(activity);
    }

    @Override
    public void showAd(Fragment fragment) {
        // A fragment that is detached, or is null, shows nothing rather than passing a null
        // activity on.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        showAd(fragment.getActivity());
    }
}
