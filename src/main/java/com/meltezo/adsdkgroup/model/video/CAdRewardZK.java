/*
 * Wraps an already-delivered ad entity as a video-ad object that plays no video. Showing it
 * records an exposure and a click, stores itself in MemoryCache under "zkReward", and opens
 * ReadTaskActivity with a ReadTask built from the entity's click URL. Loading does nothing because
 * the entity arrives through the constructor. Images and title come from the entity instead of the
 * base class's config fallback.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ad.util.MemoryCache;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitData;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.task.ReadTask;

import java.util.ArrayList;
import java.util.List;

public class CAdRewardZK extends CAdVideoBase<AdEntity.AdExt> {
    public CAdRewardZK(AdEntity.AdExt adEntity, BaseAdRequestConfig config) {
        super(adEntity, config);
    }

    @Override
    public void loadAd() {

    }

    @Override
    public List<String> getImgUrls() {
        // Builds a fresh list holding the cover image only when it is non-blank, so callers get an
        // empty list rather than null when there is no cover.
        List<String> mImgUrls = new ArrayList<>();
        if (StringUtils.isNotBlank(adEntity.coverImageUrl)) {
            mImgUrls.add(adEntity.coverImageUrl);
        }
        return mImgUrls;
    }

    @Override
    public String getTitle() {
        // Falls back to content when the title is blank; content itself is not checked, so the
        // result may still be blank or null.
        return StringUtils.isNotBlank(adEntity.title) ? adEntity.title : adEntity.content;
    }

    @Override
    public void renderDraw(ViewGroup imgContainer) {
        super.renderDraw(imgContainer);
    }

    @Override
    public void showAd(Fragment fragment) {
        showAd(fragment.getActivity());
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
        hit("exposure", false);
        // The click record is sent at show time, right after the exposure, and the response is not
        // used because onSuccess does nothing.
        HitData hitData = new HitData("click", config.getAdid(), false, 0, config.getAdPage(), 0, false, false);
        SdkLoaderAd.getInstance().hitAd(hitData).subscribe(new ResponseObserver<BaseResponse>(null) {
            @Override
            public void onSuccess(BaseResponse o) {
            }
        });
        // Stored before the activity starts, so the entry is already present when the launched
        // screen is created.
        MemoryCache.getInstance().put("zkReward", this);
        // The task settings are fixed values; only the click URL varies per ad, and second-jump is
        // turned off.
        ReadTask mTask = new ReadTask();
        mTask.readTime = 31;
        mTask.openType = 2;
        mTask.clkUrl = adEntity.clkUrl;
        mTask.twiceJump = false;
        mTask.twiceJumpTime = 0;
        mTask.clickEarnType = 2;
        Intent readIntent = new Intent(activity, ReadTaskActivity.class);
        // Passing ReadTask as an Intent extra requires it to be Serializable or Parcelable.
        readIntent.putExtra("data", mTask);
        readIntent.putExtra("isReward", true);
        readIntent.putExtra("isTask", true);
        activity.startActivity(readIntent);
    }

    @Override
    public int getAdType() {
        return 100;
    }

    @Override
    public int getRenderType() {
        // Render type 1 matches the full-screen wrappers; the draw wrapper returns 2 and is the
        // one that fills a container in renderDraw.
        return 1;
    }
}
