/*
 * Loads a native ad through ATNative when constructed and reports the outcome to the supplied
 * AdLoadListener. When a load succeeds, the config's parent view is detached from its own parent
 * and used as the ad's content view. An ATNativeAdView then takes its place with the same layout
 * params, and only after that is the CustomNativeAd stored and onAdLoad called. Failures,
 * including an empty result, go to onAdFail. Video, click and impression events are recorded with
 * hit, and clicks and impressions are also forwarded to eventListener. The text and image getters
 * read the stored CustomNativeAd, so they need a completed load.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import app.ad.listener.AdLoadListener;
import app.nativead.api.NativeAdInteractionListener;
import app.nativead.api.NativeAdLoadListener;
import app.nativead.api.NativeAdRenderer;
import ad.sdk.main.AdSdkManager;

import com.anythink.nativead.api.ATNativeAdView;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

public class CAdDataTopOnNative extends CAdBase<CustomNativeAd> {

  /**
   * Receives either this wrapper or a failure message. It is called without a null check, so it
   * must be non-null.
   */
  public AdLoadListener<CAdData> callBack;
  /**
   * Kept as a field so the loaded callback can fetch the ad from the same loader.
   */
  public ATNative atNatives = null;
  public NativeAd nativeAd;
  /**
   * Parent and layout params of the config's parent view, captured in createView and reused in
   * renderAdView.
   */
  public ViewParent viewParent;
  public ViewGroup.LayoutParams layoutParams;

  public CAdDataTopOnNative(BaseAdRequestConfig config, AdLoadListener<CAdData> callBack) {
    // adEntity stays null until renderAdView stores the rendered native ad.
    super(null);
    this.config = config;
    this.callBack = callBack;
    getAd();
  }

  public void getAd() {

    // Concatenating an empty string turns the position id into the String the loader takes.
    atNatives = new ATNative(AdSdkManager.getInstance().getContext(), config.getPosId() + "",
        new NativeAdLoadListener() {
          @Override
          public void onNativeAdLoaded() {

            nativeAd = atNatives.getNativeAd();
            // A loaded callback can still produce no ad, and that case is reported as a failure.
            if (nativeAd == null) {
              callBack.onAdFail("topOn is null");
              return;
            }

            ViewGroup viewGroup = config.getParentView();
            ATNativeAdView atNativeAdView = new ATNativeAdView(
                AdSdkManager.getInstance().getContext());

            nativeAd.setEventListener(new NativeAdInteractionListener() {
              @Override
              public void onAdVideoEnd(ATNativeAdView anyThinkNativeAdView) {
                hit("video_end", false);

              }

              @Override
              public void onAdVideoProgress(ATNativeAdView anyThinkNativeAdView, int i) {

              }

              @Override
              public void onAdVideoStart(ATNativeAdView anyThinkNativeAdView) {
                hit("video_start", false);

              }

              @Override
              public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                hit("click", false);

                if (null != eventListener) {
                  eventListener.onAdClick(atNativeAdView);
                }
              }

              @Override
              public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                hit("exposure", false);

                if (null != eventListener) {
                  eventListener.onAdShow();
                }
              }
            });
            nativeAd.bindView(atNativeAdView, new NativeAdRenderer<CustomNativeAd>() {
              @Override
              public View createView(Context context, int layoutId) {
                // Parent and params are read before removeView, because the view no longer has a
                // parent afterwards.
                viewParent = viewGroup.getParent();
                layoutParams = viewGroup.getLayoutParams();
                if (viewParent instanceof ViewGroup) {
                  ((ViewGroup) viewParent).removeView(viewGroup);
                }
                // The caller's own parent view becomes the ad content, so the ad is laid out with
                // the caller's layout.
                return viewGroup;
              }

              @Override
              public void renderAdView(View view, CustomNativeAd nativeAd1) {
                if (layoutParams != null) {
                  atNativeAdView.setLayoutParams(layoutParams);
                }
                // The wrapping ATNativeAdView is added to the old parent in place of the view it
                // now contains. addView puts it at the end of the parent's children.
                if (viewParent != null && viewParent instanceof ViewGroup) {
                  ((ViewGroup) viewParent).addView(atNativeAdView);
                }

                // adEntity is stored before onAdLoad, so the getters already work inside the load
                // callback.
                adEntity = nativeAd1;
                callBack.onAdLoad(CAdDataTopOnNative.this);
              }
            });

            nativeAd.prepare(atNativeAdView);
          }

          @Override
          public void onNativeAdLoadFail(AdError errorCode) {
            callBack.onAdFail("topOn is error:" + errorCode.getMessage());
          }
        });

    // Starts the asynchronous load once the listener is in place. Results come back through the
    // callbacks above.
    atNatives.load();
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
  public int getMaterialType() {
    return 0;
  }

  @Override
  public int getAdIcon() {
    return 0;
  }

  @Override
  public String getTitle() {
    return adEntity.getTitle();
  }

  @Override
  public String getDesc() {
    return adEntity.getDescriptionText();
  }

  @Override
  public String getSource() {
    return adEntity.getAdFrom();
  }

  @Override
  public void registerClickView(Activity context, ViewGroup container, List<View> clicks,
      List<View> faileds) {

  }

  @Override
  public String getImageUrl() {
    return adEntity.getMainImageUrl();
  }

  @Override
  public List<String> getImageUrls() {
    return adEntity.getImageUrlList();
  }

  @Override
  public InteractionType getInteractionType() {
    return InteractionType.UNKNOWN;
  }
}
