/*
 * Creates a TBSAd view when constructed and starts loading it, holding the view in the config's
 * parent view while it loads. On success the caller's AdLoadListener receives this wrapper. On
 * failure an error hit is recorded, the view is removed and the message is passed on.
 * renderTemplate then moves the view from the parent view into the target container and sizes it
 * from the config. Clicks and shows are recorded with hit and forwarded to eventListener.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.AdLoadListener;
import app.ad.listener.DefaultAdListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.tbs.TBSAd;

import java.util.List;

/**
 * Tbs 广告模版
 *
 */

public class CAdDataTbsTemplate extends CAdBase<TBSAd> {

  public Activity activity;
  /**
   * Caller's load listener. It is handed this wrapper, not the TBSAd itself.
   */
  public AdLoadListener adCallBack;

  public CAdDataTbsTemplate(Activity activity, BaseAdRequestConfig config,
      AdLoadListener<CAdData> callBack) {
    this.activity = activity;
    this.config = config;
    this.adCallBack = callBack;

    // Loading starts inside the constructor, so activity, config and callBack are assigned first
    // because loadAd reads all three.
    loadAd();
  }

  private void loadAd() {
    adEntity = new TBSAd(activity);
    config.getParentView().addView(adEntity);

    adEntity.loadAd(new AdLoadListener<TBSAd>() {
      @Override
      public void onAdLoad(TBSAd tbsAd) {
        if (adCallBack != null) {
          adCallBack.onAdLoad(CAdDataTbsTemplate.this);
        }
      }

      @Override
      public void onAdFail(String msg) {
        hit("error", false);
        // A failed ad is taken back out of the parent view, so it does not stay in the layout.
        config.getParentView().removeView(adEntity);

        if (adCallBack != null) {
          adCallBack.onAdFail(msg);
        }
      }
    });

    adEntity.setImageAdListener(new DefaultAdListener() {
      @Override
      public void onAdClick(View view) {
        super.onAdClick(view);

        hit("click", false);
        // 点击广告
        if (eventListener != null) {
          eventListener.onAdClick(view);
        }
      }

      @Override
      public void onAdShow() {
        super.onAdShow();

        hit("exposure", false);

        if (eventListener != null) {
          eventListener.onAdShow();
        }

      }
    });
  }

  @Override
  public int getAdType() {
    return 1027;
  }

  @Override
  public int getRenderType() {
    return 3;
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
    return null;
  }

  @Override
  public String getDesc() {
    return null;
  }

  @Override
  public String getSource() {
    return null;
  }

  @Override
  public void renderTemplate(ViewGroup container) {
    super.renderTemplate(container);

    adEntity.setVisibility(View.VISIBLE);

    // Detaches the view from the loading parent before attachTo places it in the container.
    config.getParentView().removeView(adEntity);

    adEntity.attachTo(container);
    // Width and height come from the config, so the ad takes the size requested for this slot.
    adEntity.getLayoutParams().width = config.getAdWidth();
    adEntity.getLayoutParams().height = config.getAdHight();
    adEntity.requestLayout();
  }

  @Override
  public void registerClickView(Activity context, ViewGroup container, List<View> clicks,
      List<View> faileds) {

  }

  @Override
  public List<String> getImageUrls() {
    return null;
  }

  @Override
  public InteractionType getInteractionType() {
    return null;
  }
}
