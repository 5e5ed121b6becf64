/*
 * Adapts an AdInfo to CAdBase: the ad type comes from the info itself, while style, title,
 * content, source and images come from its ext object, so ext must be non-null before those
 * getters run. Click registration does nothing, and the interaction type is always DEEP_LINK.
 */
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ZkAd extends CAdBase<AdEntity.AdInfo> {

  public ZkAd(AdEntity.AdInfo ad) {
    super(ad);
  }

  @Override
  public void registerClickView(Activity context, ViewGroup container, List<View> clicks,
      List<View> faileds) {


  }

  @Override
  public int getAdType() {
    return adEntity.type;
  }

  @Override
  public int getRenderType() {
    return 1;
  }

  @Override
  public int getMaterialType() {
    return adEntity.ext.style;
  }

  @Override
  public int getAdIcon() {
    return 0;
  }

  @Override
  public String getTitle() {
    return adEntity.ext.title;
  }

  @Override
  public String getDesc() {
    return adEntity.ext.content;
  }

  @Override
  public String getSource() {
    return adEntity.ext.adSource;
  }

  @Override
  public List<String> getImageUrls() {
    return adEntity.ext.imgUrl;
  }

  @Override
  public InteractionType getInteractionType() {
    return InteractionType.DEEP_LINK;
  }
}
