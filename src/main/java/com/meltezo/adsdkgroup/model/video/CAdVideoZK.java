/*
 * Wraps an ad described by an AdEntity.AdExt and shows it in ZkRewardVideoActivity. showAd puts
 * this object into MemoryCache under "zkVideo" before starting the activity. The image list and
 * title are built from the entity's cover image URL, title and content fields.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ad.util.MemoryCache;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.activity.ZkRewardVideoActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.AdEntity;

import java.util.ArrayList;
import java.util.List;

public class CAdVideoZK extends CAdVideoBase<AdEntity.AdExt> {

    public CAdVideoZK(AdEntity.AdExt adExt, BaseAdRequestConfig config) {
        super(adExt, config);
    }

    @Override
    public void loadAd() {

    }

    @Override
    public List<String> getImgUrls() {
        List<String> urls = new ArrayList<>();
        // A blank cover URL gives an empty list, never null, so callers can iterate without a
        // check.
        if (StringUtils.isNotBlank(adEntity.coverImageUrl)) {
            urls.add(adEntity.coverImageUrl);
        }
        return urls;
    }

    @Override
    public String getTitle() {
        // A blank title falls back to the content text.
        return StringUtils.isNotBlank(adEntity.title) ? adEntity.title : adEntity.content;
    }

    @Override
    public void renderDraw(ViewGroup container) {
        super.renderDraw(container);
    }

    @Override
    public int getAdType() {
        return 8;
    }

    @Override
    public int getRenderType() {
        return 1;
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        MemoryCache.getInstance().put("zkVideo", this);
        Intent intent = new Intent(activity, ZkRewardVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void showAd(Fragment fragment) {
        // The fragment's activity is passed on without a null check.
        showAd(fragment.getActivity());
    }
}
