/*
 * Presents an ad whose data comes from the config's AdExt rather than from an ad SDK.
 * registerClickView records an exposure twice, once through hit and once through a direct hitAd
 * request. It then installs one shared click listener on every view in clicks. A click is recorded
 * the same two ways, then opens the deep link or falls back to showing clkUrl in ApiAdActivity.
 * Accessors read AdExt fields, and the image lists are shuffled in place on each call.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ad.util.PackageUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.activity.ApiAdActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitData;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

public class CAdDataZk extends CAdBase<AdEntity.AdExt> {

  public CAdDataZk(BaseAdRequestConfig config) {
    this.config = config;
    adEntity = config.getAdExt();
  }

  @Override
  public void registerClickView(final Activity activity, ViewGroup container, List<View> clicks,
      List<View> faileds) {

    // The exposure is counted when views are registered, not when the ad becomes visible.
    hit("exposure", isDownloadApp(), getAdType());

    HitData hitData = new HitData("exposure", config.getAdid(), false, 0,
        config.getAdPage(), 0, false, false);

    // The response is ignored; the request is sent only to record the event.
    SdkLoaderAd.getInstance().hitAd(hitData)
        .subscribe(new ResponseObserver<BaseResponse>(null) {
          @Override
          public void onSuccess(BaseResponse response) {

          }
        });

    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        HitData hitData = new HitData("click", config.getAdid(), false, 0,
            config.getAdPage(), 0, false, false);

        SdkLoaderAd.getInstance().hitAd(hitData)
            .subscribe(new ResponseObserver<BaseResponse>(null) {
              @Override
              public void onSuccess(BaseResponse response) {

              }
            });

        hit("click", isDownloadApp(), getAdType());
        // If a deep link is present but openUrl returns false, clkUrl opens in ApiAdActivity when
        // it is non-blank. With no deep link, clkUrl is used directly. With neither URL, the click
        // is only recorded.
        if (StringUtils.isNotBlank(adEntity.deeplinkUrl)) {
          if (!PackageUtils
              .openUrl(adEntity.deeplinkPkgName, adEntity.deeplinkUrl) && StringUtils
              .isNotBlank(adEntity.clkUrl)) {
            Intent intent = new Intent(activity, ApiAdActivity.class);
            intent.putExtra("url", adEntity.clkUrl);
            activity.startActivity(intent);
          }
        } else if (StringUtils.isNotBlank(adEntity.clkUrl)) {
          Intent intent = new Intent(activity, ApiAdActivity.class);
          intent.putExtra("url", adEntity.clkUrl);
          activity.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };

    // Every view in clicks shares the same listener.
    for (View view : clicks) {
      view.setOnClickListener(onClickListener);
    }

  }

  @Override
  public String getImageUrl() {

    // The shuffle reorders the AdExt list itself, so repeated calls may return different first
    // images: for [a, b, c] a call may return b. The list must hold at least one URL for get(0).
    Collections.shuffle(adEntity.imgUrl);

    return adEntity.imgUrl.get(0);
  }

  @Override
  public List<String> getImageUrls() {

    // Returns AdExt's own list after shuffling it, so callers share and see that reordered list.
    Collections.shuffle(adEntity.imgUrl);

    return adEntity.imgUrl;
  }

  @Override
  public InteractionType getInteractionType() {
    // A non-blank dplurl wins over lpUrl, and if both are blank the type is UNKNOWN.
    if (StringUtils.isNotBlank(adEntity.dplurl)) {
      return InteractionType.DEEP_LINK;
    } else if (StringUtils.isNotBlank(adEntity.lpUrl)) {
      return InteractionType.HTML;
    }
    return InteractionType.UNKNOWN;
  }

  @Override
  public int getAdType() {
    return 7;
  }

  @Override
  public int getRenderType() {
    return 1;
  }

  @Override
  public int getMaterialType() {

    // Styles 101, 201 and 301 pass through unchanged. Any other value, for example 0, becomes 101.
    if (101 == adEntity.style) {
      return 101;
    } else if (201 == adEntity.style) {
      return 201;
    } else if (301 == adEntity.style) {
      return 301;
    } else {
      return 101;
    }

  }

  @Override
  public int getAdIcon() {
    return 0;
  }

  @Override
  public String getDesc() {
    return adEntity.content;
  }

  @Override
  public String getSource() {
    return adEntity.adSource;
  }

  @Override
  public String getTitle() {
    // A blank title falls back to the content text.
    if (StringUtils.isNotBlank(adEntity.title)) {
      return adEntity.title;
    }
    return adEntity.content;
  }
}
