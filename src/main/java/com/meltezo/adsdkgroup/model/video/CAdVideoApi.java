/*
 * Wraps an API-delivered rewarded ad whose entity is supplied at construction, so loading does
 * nothing. Showing it from an activity stores this object in MemoryCache under "apiVideo" and then
 * starts ApiRewardVideoActivity with no extras. Title and images come straight from the entity.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ad.util.MemoryCache;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.activity.ApiRewardVideoActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.AdEntity;

import java.util.List;

/**
 * desc：激励 api广告
 */
public class CAdVideoApi extends CAdVideoBase<AdEntity.AdExt> {
    public CAdVideoApi(AdEntity.AdExt adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }

    @Override
    public void loadAd() {

    }

    @Override
    public List<String> getImgUrls() {
        // Returns the entity's own list reference, not a copy, so changes made by the caller alter
        // the entity; the result is null whenever imgs is.
        return adEntity.imgs;
    }

    @Override
    public String getTitle() {
        return StringUtils.isNotBlank(adEntity.title) ? adEntity.title : adEntity.content;
    }

    @Override
    public void renderDraw(ViewGroup imgContainer) {
        super.renderDraw(imgContainer);
    }

    @Override
    public void showAd(Fragment fragment) {

    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        MemoryCache.getInstance().put("apiVideo", this);
        activity.startActivity(new Intent(activity, ApiRewardVideoActivity.class));
    }

    @Override
    public int getAdType() {
        return 1022;
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
