/*
 * Fills a caller-supplied container with a single wall-style ad view, configures it with the
 * channel and package name from the shared AdSdkManager, and starts loading the ad for the stored
 * position id. Of the listener callbacks, only the click does anything: it reports through
 * SdkHit.appClick, tagged with the stored page.
 */
package com.meltezo.adsdkgroup.model.other;

import android.content.Context;
import android.view.ViewGroup;

import ad.sdk.main.AdSdkManager;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxWallView;

public class TuiaBuoyAd {

    public Context context;
    public ViewGroup viewGroup;
    public int posId;
    public String page;

    public TuiaBuoyAd(Context context, ViewGroup viewGroup, int posId, String page) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.posId = posId;
        this.page = page;
    }

    public void render() {
        FoxWallView ad = new FoxWallView(context, 0);
        // Existing children are removed first, so calling render again replaces the ad instead of
        // stacking a second one.
        viewGroup.removeAllViews();
        // -1 is MATCH_PARENT, so the ad view fills the container in both directions.
        ad.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        viewGroup.addView(ad);
        ad.setConfigInfo(AdSdkManager.getInstance().getChannel(), AdSdkManager.getInstance().getPackageName());
        FoxListener listener = new FoxListener() {
            @Override
            public void onReceiveAd() {

            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onAdExposure() {
            }

            @Override
            public void onAdClick() {
                SdkHit.appClick(page, "推啊");
            }

            @Override
            public void onFailedToReceiveAd() {
            }

            @Override
            public void onAdActivityClose(String s) {
            }

            @Override
            public void onCloseClick() {
            }
        };
        ad.setAdListener(listener);
        // posId is passed unchanged from the constructor and selects which slot is requested.
        ad.loadAd(posId);

    }
}
