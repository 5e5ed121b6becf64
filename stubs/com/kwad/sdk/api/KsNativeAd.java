// Stand-in for Kuaishou's (com.kwad.sdk.api) KsNativeAd: a self-rendered ad (texts, one picture, a plain
// view); shown once its container is on screen, clicked through the views the app registers.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.ads.AdStandIn;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private final String title;

    KsNativeAd(String title) {
        this.title = title;
    }

    public String getAppName() {
        return title;
    }

    public String getAdDescription() {
        return title + " (stand-in)";
    }

    public String getAdSource() {
        return "Kuaishou";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(AdStandIn.IMAGE_URL));
    }

    /** 2: opens a landing page (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    /** 2: one picture (1 would be a video). */
    public int getMaterialType() {
        return 2;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return AdStandIn.view(context, title);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
        }
        AdStandIn.whenShown(container, () -> listener.onAdShow(this));
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        // a landing-page ad downloads no app, so there is no progress to report
    }
}
