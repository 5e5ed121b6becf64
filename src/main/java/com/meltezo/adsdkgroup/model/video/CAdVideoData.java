/*
 * Common contract for the video-ad wrappers, generic over the underlying ad object exposed through
 * getAdEntity. It covers loading, showing from an activity or a fragment, listener registration,
 * type codes, display text and images, and drawing into a container.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ad.listener.AdFullListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

public interface CAdVideoData<T> {
    void loadAd();

    void showAd(Activity activity);

    void showAd(Fragment fragment);

    void setRewardAdListener(AdFullListener rewardVideoAdListener);

    int getAdType();

    int getRenderType();

    List<String> getImgUrls();

    String getTitle();

    String getDes();

    void renderDraw(ViewGroup imgContainer);

    long getCreateTime();

    T getAdEntity();

    BaseAdRequestConfig getConfig();
}
