/*
 * Wraps one draw-format video ad from the com.kwad SDK. Construction requests exactly one ad; on
 * success the first returned ad becomes adEntity and the wrapper is passed to the load callback.
 * Unlike the full-screen wrappers, it is displayed through renderDraw with a container, which
 * inserts the ad's view and attaches the listener that reports show and click.
 */
package com.meltezo.adsdkgroup.model.video;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

public class CAdVideoKsDraw extends CAdVideoBase<KsDrawAd> {
    public AdLoadListener callBack;

    public CAdVideoKsDraw(BaseAdRequestConfig config, AdLoadListener<CAdVideoData> callBack) {
        super(null, config);
        this.callBack = callBack;
        loadAd();
    }

    @Override
    public void loadAd() {
        // parseLong throws NumberFormatException if the position id is not a plain number, before
        // any request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.getPosId())).build();
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String s) {
                if (callBack != null) {
                    callBack.onAdFail("ks" + s);
                }
                hit("error", false);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first ad is kept; an empty or null list is reported as a failure.
                    adEntity = list.get(0);
                    callBack.onAdLoad(CAdVideoKsDraw.this);
                } else {
                    callBack.onAdFail("no ks ad !!!");
                }
            }
        });
    }


    @Override
    public void renderDraw(ViewGroup imgContainer) {
        super.renderDraw(imgContainer);
        // Must follow a successful load, since adEntity stays null until onDrawAdLoad assigns it.
        View view = adEntity.getDrawView(imgContainer.getContext());
        // The container is cleared and filled only when the view has no parent; a view already
        // attached elsewhere is left where it is, which avoids the exception addView throws for a
        // view that has a parent.
        if (view != null && view.getParent() == null) {
            imgContainer.removeAllViews();
            imgContainer.addView(view);
        }
        adEntity.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                hit("exposure", false);
            }

            @Override
            public void onAdClicked() {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick(null);
                }
                hit("click", false);
            }
        });
    }

    @Override
    public int getAdType() {
        return 1020;
    }

    @Override
    public int getRenderType() {
        return 2;
    }

    @Override
    public void showAd(Fragment fragment) {

    }
}
