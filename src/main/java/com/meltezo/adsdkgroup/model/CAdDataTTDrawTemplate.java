/*
 * Wraps an express (template) ad from the ByteDance open ad SDK, whose view the SDK renders
 * itself. renderTemplate and renderDraw both store the container and bind listeners. They then
 * re-attach the express view if it was already rendered, or call render; onRenderSuccess sets
 * isRender and puts the view into the stored container. The dislike callback from
 * setDislikeListener uses the constructor's activity and empties whatever container is stored when
 * a reason is chosen. Text, image and interaction getters return empty or null values, and destroy
 * releases the SDK ad so later render calls return early.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.SelectListener;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * 穿山甲信息流模板广告
 */
public class CAdDataTTDrawTemplate extends CAdBase<TTNativeExpressAd> {

    /**
     * Set by the render methods; the render-success and dislike callbacks both write into it.
     */
    public ViewGroup container;
    /**
     * Becomes true when the SDK reports a successful render, after which render calls reuse the
     * express view instead of rendering again.
     */
    public boolean isRender;
    /**
     * Passed to the SDK when binding the dislike callback.
     */
    public Activity activity;

    public CAdDataTTDrawTemplate(Activity activity, TTNativeExpressAd ttNativeExpressAd, BaseAdRequestConfig requestConfig) {
        super(ttNativeExpressAd);
        this.config = requestConfig;
        this.activity = activity;
    }

    @Override
    public int getRenderType() {
        return 3;
    }

    @Override
    public int getAdType() {
        // Fixed ad type, passed as the third argument of every hit call here.
        return 1017;
    }

    @Override
    public void renderTemplate(ViewGroup container) {
        super.renderTemplate(container);
        // After destroy, adEntity is null, so rendering does nothing.
        if(adEntity == null) return;
        this.container = container;
        // Listeners are bound before render is called, so the render callback finds the container
        // stored just above.
        bindAdListener();
        if(isRender){
            // Detaches the express view from its previous parent, since Android lets a view have
            // only one parent.
            ViewGroup parent = (ViewGroup)adEntity.getExpressAdView().getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
            if(container.getChildCount() > 0) container.removeAllViews();
            this.container.addView(adEntity.getExpressAdView());
        }else{
            // The outcome arrives in onRenderSuccess or onRenderFail of the listener bound above.
            adEntity.render();
        }
    }

    @Override
    public void renderDraw(ViewGroup container) {
        // Identical steps to renderTemplate: store the container, bind listeners, then reuse the
        // view or render.
        super.renderDraw(container);
        if(adEntity == null) return;
        this.container = container;
        bindAdListener();
        if(isRender){
            ViewGroup parent = (ViewGroup)adEntity.getExpressAdView().getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
            if(container.getChildCount() > 0) container.removeAllViews();
            this.container.addView(adEntity.getExpressAdView());
        }else{
            adEntity.render();
        }
    }
    @Override
    public void setDislikeListener(SelectListener dislikeListener) {
        super.setDislikeListener(dislikeListener);
        // The dislike callback is bound each time a dislike listener is set; choosing a reason
        // empties the stored container.
        bindDislike();
    }

    private void bindAdListener(){
        adEntity.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int i) {
                // getInteractionType returns null here, so the download flag passed to hit is
                // always false for this ad.
                hit("exposure", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                if (eventListener != null) eventListener.onAdShow();
            }

            @Override
            public void onAdClicked(View view, int i) {
                hit("click", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                if (eventListener != null) eventListener.onAdClick(view);
                isClick = true;
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Marks the ad as rendered and replaces the container's children with the rendered
                // view.
                isRender = true;
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Failure is only forwarded, and isRender stays false, so the next render call
                // asks the SDK to render again.
                if (eventListener != null) eventListener.onRenderFail();
            }
        });
        adEntity.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                // Start is passed once per run to downLoadListener with the SDK's two strings. No
                // progress is forwarded and nothing goes through hit.
                if(!isDownloadStart){
                    isDownloadStart = true;
                    if(downLoadListener != null) downLoadListener.onDownLoadStart(s, s1);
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
                // Finish is reported once per start; clearing the flag lets a new download run
                // report again.
                if(isDownloadStart){
                    hit("download_finish", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                    if (downLoadListener != null) downLoadListener.onDownloadFinished();
                    isDownloadStart = false;
                }
            }

            @Override
            public void onInstalled(String s, String s1) {
                // The report needs a prior click, but isClick is not cleared here, so each later
                // install callback is reported as well.
                if(isClick){
                    hit("install_finished", getInteractionType() == InteractionType.DOWNLOAD, getAdType());
                    if (downLoadListener != null) downLoadListener.onInstalled();
                }
            }
        });
    }

    private void bindDislike(){
        adEntity.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s) {
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public int getAdIcon() {
        return 0;
    }

    @Override
    public String getTitle() {
        // Template ads expose no content: the title is "", while getDesc, getImageUrls, getSource
        // and getInteractionType return null.
        return "";
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public int getMaterialType() {
        // Same mapping as the other wrappers: 3, 4 and 5 give 201, 301 and 10001, and anything
        // else gives 101.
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
        return null;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. Then the SDK ad is destroyed and cleared, so a second call
        // skips the SDK destroy.
        super.destroy();
        if(adEntity != null){
            adEntity.destroy();
            adEntity = null;
        }
    }

    /**
     * Does nothing, because clicks arrive through the express interaction listener bound at render
     * time.
     */
    @Override
    public void registerClickView(Activity mContext, ViewGroup viewGroup, List<View> down, List<View> undown) {

    }
}
