/*
 * Adapts a draw-feed video ad that has already been loaded to CAdVideoBase, so the ad arrives
 * through the constructor and loadAd does nothing. Display stores this object in MemoryCache under
 * "ttDrawVideo" and starts TTDrawVideoActivity. renderDraw places the ad's view in a given
 * container and tracks playback, while registerClickViews wires up clicks, exposure and
 * app-download progress. Those callbacks share the isClick, isStartDownLoad, isDownloadFinish and
 * isInstallFinish flags, so repeated SDK callbacks do not record the same milestone again while a
 * flag is set. Every hit also carries whether the ad's interaction type is a download.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ad.util.MemoryCache;
import app.check.StringUtils;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.meltezo.adsdkgroup.activity.TTDrawVideoActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData.InteractionType;

import java.util.ArrayList;
import java.util.List;

public class CAdVideoTTDraw extends CAdVideoBase<TTDrawFeedAd> {

    public CAdVideoTTDraw(TTDrawFeedAd adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }

    /**
     * Empty because the ad object is supplied through the constructor instead of loaded here.
     */
    @Override
    public void loadAd() {
    }

    @Override
    public int getAdType() {
        return config.getAdType();
    }

    @Override
    public int getRenderType() {
        // Type 1029 renders as 1, while 1005 and every other type render as 2, so the 1005 branch
        // gives the same result as the default.
        if (config.getAdType() == 1005) {
            return 2;
        } else if (config.getAdType() == 1029) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        // A null or destroyed activity skips display entirely.
        if (activity != null && !activity.isDestroyed()) {

            // The ad reaches the new activity through the shared MemoryCache instead of the
            // Intent, so it must be stored before startActivity.
            MemoryCache.getInstance().put("ttDrawVideo", CAdVideoTTDraw.this);
            activity.startActivity(new Intent(activity, TTDrawVideoActivity.class));
        }
    }

    @Override
    public void showAd(Fragment fragment) {

    }

    @Override
    public String getTitle() {
        // A blank title falls back to the description, and getDes does the reverse, so each
        // returns the other text when its own is blank.
        if (StringUtils.isNotBlank(adEntity.getTitle())) {
            return adEntity.getTitle();
        } else {
            return adEntity.getDescription();
        }
    }

    @Override
    public String getDes() {
        if (StringUtils.isNotBlank(adEntity.getDescription())) {
            return adEntity.getDescription();
        } else {
            return adEntity.getTitle();
        }
    }

    @Override
    public List<String> getImgUrls() {
        List<String> imgUrls = new ArrayList<>();
        // Produces one URL per image, in list order, and an empty image list gives an empty
        // result.
        for (TTImage ttImage : adEntity.getImageList()) {
            imgUrls.add(ttImage.getImageUrl());
        }
        return imgUrls;
    }

    public InteractionType getInteractionType() {
        // Maps the SDK's numeric interaction type: 4 gives DOWNLOAD, 5 gives DIAL, and 2, 3 or any
        // other value gives HTML. For example, 4 makes isDownLoad true and marks every later hit
        // as a download.
        int tPInteractionType = adEntity.getInteractionType();
        if (tPInteractionType == 2) {
            return InteractionType.HTML;
        } else if (tPInteractionType == 3) {
            return InteractionType.HTML;
        } else if (tPInteractionType == 4) {
            return InteractionType.DOWNLOAD;
        } else if (tPInteractionType == 5) {
            return InteractionType.DIAL;
        } else {
            return InteractionType.HTML;
        }
    }

    public boolean isDownLoad() {
        return getInteractionType() == InteractionType.DOWNLOAD;
    }

    public void registerClickViews(ViewGroup rootView, List<View> clickViews) {
        // The same list is passed as both the click views and the creative views, and both click
        // callbacks below record a click in the same way.
        adEntity.registerViewForInteraction(rootView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                //广告被点击
                isClick = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(view);
                }
                hit("click", getInteractionType() == InteractionType.DOWNLOAD);

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                //广告创意被点击
                isClick = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(view);
                }
                hit("click", getInteractionType() == InteractionType.DOWNLOAD);

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                //广告展示
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                hit("exposure", getInteractionType() == InteractionType.DOWNLOAD);
            }
        });
        adEntity.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long currBytes, long totalBytes, String fileName, String appName) {
                // An active download also counts as a click, so the finish and install steps below
                // can be recorded even when no click callback came first.
                isClick = true;
                // The first progress event while the flag is clear pauses the ad listener and
                // records one download hit; later progress events only pass on the byte counts.
                if (!isStartDownLoad) {
                    isStartDownLoad = true;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onPause();
                    }
                    hit("download", getInteractionType() == InteractionType.DOWNLOAD);
                }
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onProgress(currBytes, totalBytes);
                }
            }

            @Override
            public void onDownloadPaused(long currBytes, long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long currBytes, long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long currBytes, String fileName, String appName) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onDownloadFinished();
                }
                // The listener hears every finish, but the hit needs a prior click or download and
                // is recorded only while isDownloadFinish is still unset.
                if (isClick && !isDownloadFinish) {
                    isDownloadFinish = true;
                    hit("download_finish", getInteractionType() == InteractionType.DOWNLOAD);
                }

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onInstalled();
                }
                if (isClick && !isInstallFinish) {
                    // Clearing isClick here means a later install event needs a new click or
                    // download before it qualifies, and isInstallFinish also blocks it while set.
                    isClick = false;
                    isInstallFinish = true;
                    hit("install_finished", getInteractionType() == InteractionType.DOWNLOAD);

                }
            }
        });

    }

    @Override
    public void renderDraw(ViewGroup container) {
        super.renderDraw(container);
        // The ad view is detached from any previous parent first, because an Android view with a
        // parent cannot be added elsewhere; removeAllViews empties that whole old parent.
        ViewGroup p = (ViewGroup) adEntity.getAdView().getParent();
        if (p != null) {
            p.removeAllViews();
        }
        // Clearing the container leaves this ad's view as its only child.
        container.removeAllViews();
        container.addView(adEntity.getAdView());
        adEntity.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
            }

            @Override
            public void onVideoError(int p0, int p1) {
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                // Records the play start with the same download flag used by the other hits.
                hit("video_start", getInteractionType() == InteractionType.DOWNLOAD);
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {

            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                // Completion goes to videoCompleteListener, unlike the click and show events,
                // which go to rewardVideoAdListener.
                if (videoCompleteListener != null) {
                    videoCompleteListener.onComplete();
                }
                hit("video_end", getInteractionType() == InteractionType.DOWNLOAD);
            }

        });

    }

}
