/*
 * Wraps a template-rendered draw video ad from the TT SDK so it can be shown in its own activity
 * or drawn into a caller's container. showAd stores this object in MemoryCache under "ttDrawVideo"
 * before starting TTDrawVideoActivity. renderDraw saves the container, attaches the interaction
 * and download listeners, then either re-attaches an already rendered view or asks the SDK to
 * render, after which onRenderSuccess places the view. The inherited flags isClick,
 * isStartDownLoad, isDownloadFinish and isInstallFinish keep each download-related report to one
 * per ad.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ad.util.MemoryCache;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.activity.TTDrawVideoActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

public class CAdVideoTTDrawTemplate extends CAdVideoBase<TTNativeExpressAd> {
    /**
     * Set on the first successful render; renderDraw then re-attaches the existing express view
     * instead of rendering again.
     */
    public boolean isRender;
    public Activity activity;
    /**
     * Assigned only in renderDraw, and the render and dislike callbacks dereference it, so
     * renderDraw must run before those callbacks fire.
     */
    public ViewGroup container;

    public CAdVideoTTDrawTemplate(Activity activity, TTNativeExpressAd adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
        this.activity = activity;
    }

    @Override
    public void loadAd() {

    }

    private void bindAdListener() {
        adEntity.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // The second hit argument marks the event as download-related, which is true only
                // when getInteractionType maps the SDK code to DOWNLOAD.
                hit("click", getInteractionType() == CAdData.InteractionType.DOWNLOAD);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(view);
                }
                // This flag gates the download_finish and install_finished reports below, so those
                // count only after the user clicked this ad.
                isClick = true;
            }

            @Override
            public void onAdShow(View view, int i) {
                hit("exposure", getInteractionType() == CAdData.InteractionType.DOWNLOAD);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                isRender = true;
                //返回view的宽高 单位 dp
                container.removeAllViews();
                container.addView(view);
            }
        });

        adEntity.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Progress callbacks repeat during a download, so the flag limits the "download"
                // report and the onPause forward to the first one.
                if (!isStartDownLoad) {
                    hit("download", true);
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onPause();
                    }
                    isStartDownLoad = true;
                }
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {
                // Both conditions must hold: the user clicked, and the finish has not been
                // reported yet, so a second finish callback is ignored.
                if (isClick && !isDownloadFinish) {
                    isDownloadFinish = true;
                    hit("download_finish", getInteractionType() == CAdData.InteractionType.DOWNLOAD);
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onDownloadFinished();
                    }
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                if (isClick && !isInstallFinish) {
                    isInstallFinish = true;
                    hit("install_finished", getInteractionType() == CAdData.InteractionType.DOWNLOAD);
                    if (null != rewardVideoAdListener) {
                        rewardVideoAdListener.onInstalled();
                    }
                }
            }
        });
    }

    private void bindDislike() {
        adEntity.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing any dislike reason removes the ad from the container.
                container.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int getAdType() {
        return 1017;
    }

    @Override
    public int getRenderType() {
        return 3;
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        MemoryCache.getInstance().put("ttDrawVideo", this);
        Intent intent = new Intent(activity, TTDrawVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showAd(Fragment fragment) {

    }

    /**
     * Maps the SDK's integer code: 4 gives DOWNLOAD, 5 gives DIAL, and 2, 3 or any other value
     * give HTML. For example, a code of 4 makes the hit calls above pass true.
     */
    public CAdData.InteractionType getInteractionType() {
        int interactionType = adEntity.getInteractionType();
        CAdData.InteractionType type = CAdData.InteractionType.HTML;
        switch (interactionType) {
            case 2:
            case 3:
                type = CAdData.InteractionType.HTML;
                break;
            case 4:
                type = CAdData.InteractionType.DOWNLOAD;
                break;
            case 5:
                type = CAdData.InteractionType.DIAL;
                break;
        }
        return type;
    }

    @Override
    public void renderDraw(ViewGroup container) {
        super.renderDraw(container);
        if (adEntity == null) {
            return;
        }
        // Saved before bindAdListener so that onRenderSuccess can reach the container.
        this.container = container;
        bindAdListener();
        if (isRender) {
            // A rendered view may still be attached to an earlier parent, and Android refuses to
            // add a view that already has a parent, so that parent is cleared first.
            ViewGroup view = (ViewGroup) adEntity.getExpressAdView().getParent();
            if (view != null) {
                view.removeAllViews();
            }
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            this.container.addView(adEntity.getExpressAdView());
        } else {
            // Rendering finishes asynchronously; the view is attached in onRenderSuccess.
            adEntity.render();
        }
    }
}
