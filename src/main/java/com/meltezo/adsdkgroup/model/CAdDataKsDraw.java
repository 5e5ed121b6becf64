package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Kuaishou draw (full-screen video) feed ad, type 1020; loading starts in the constructor.
 */
public class CAdDataKsDraw extends CAdBase<KsDrawAd> {

    public AdLoadListener<CAdData> callBack;

    public CAdDataKsDraw(BaseAdRequestConfig config, AdLoadListener<CAdData> callBack) {
        super();
        this.config = config;
        this.callBack = callBack;
        loadAd();
    }

    public void loadAd() {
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
                    adEntity = list.get(0);
                    callBack.onAdLoad(CAdDataKsDraw.this);
                } else {
                    callBack.onAdFail("no ks ad !!!");
                }
            }
        });
    }

    @Override
    public void renderDraw(ViewGroup container) {
        View view = adEntity.getDrawView(container.getContext());
        if (view != null && view.getParent() == null) {
            container.removeAllViews();
            container.addView(view);
        }
        adEntity.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                if (eventListener != null) eventListener.onAdShow();
                hit("exposure", false);
            }

            @Override
            public void onAdClicked() {
                if (eventListener != null) eventListener.onAdClick(null);
                hit("click", false);
            }
        });
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        // The draw view takes its own clicks (reported in renderDraw).
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        return null;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public InteractionType getInteractionType() {
        return InteractionType.UNKNOWN;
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
    public int getAdType() {
        return 1020;
    }

    @Override
    public int getRenderType() {
        return 2;
    }
}
