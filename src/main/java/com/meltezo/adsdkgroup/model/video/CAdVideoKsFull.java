/*
 * Wraps one full-screen video ad from the com.kwad SDK. Construction starts loading immediately
 * and keeps the first returned ad. Showing requires that ad to be loaded and enabled. It then
 * installs an interaction listener that forwards click, dismiss, play start, play end and skip to
 * the optional reward listener, records a matching hit for each, and displays the ad.
 */
package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class CAdVideoKsFull extends CAdVideoBase<KsFullScreenVideoAd> {

    public AdLoadListener<CAdVideoData> callBack;

    public CAdVideoKsFull(BaseAdRequestConfig config, AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.callBack = callBack;
        loadAd();
    }

    @Override
    public void loadAd() {
        // The position id must parse as a long; otherwise parseLong throws before the request is
        // sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.getPosId())).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                callBack.onAdFail(s);
                hit("error", false);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    adEntity = list.get(0);
                    callBack.onAdLoad(CAdVideoKsFull.this);
                }else {
                    callBack.onAdFail("ks no ad");
                }
            }
        });
    }

    @Override
    public void showAd(Fragment fragment) {
        // Does nothing when the fragment is null or not attached to an activity.
        if (fragment != null && fragment.getActivity()!=null) {
            showAd(fragment.getActivity());
        }
    }

    @Override
    public void showAd(Activity activity) {
        // When no ad has loaded or the SDK reports it disabled, the call returns without any
        // callback, so the caller hears nothing.
        if (adEntity != null && adEntity.isAdEnable()) {
            // The listener is reinstalled on every show and reads rewardVideoAdListener when each
            // event fires, so a listener set after showing still receives later events.
            adEntity.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClick(null);
                    }
                    hit("click", false);
                }

                @Override
                public void onPageDismiss() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdClose();
                    }
                    hit("close", false);
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayEnd() {

                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onVideoComplete();
                    }
                    hit("video_end", false);
                }

                @Override
                public void onVideoPlayStart() {
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onAdShow();
                    }
                    // A single play start counts as both an exposure and a video start, giving two
                    // hits.
                    hit("exposure", false);
                    hit("video_start", false);
                }

                @Override
                public void onSkippedVideo() {
                    // A skip reaches the listener as onStart and is recorded as a skip hit.
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onStart();
                    }
                    hit("skip", false);
                }
            });
            // With a null activity the listener is still installed but nothing is shown.
            if (activity != null) {
                adEntity.showFullScreenVideoAd(activity, null);
            }
        }
    }

    @Override
    public int getAdType() {
        return 1019;
    }

    @Override
    public int getRenderType() {
        return 1;
    }
}
