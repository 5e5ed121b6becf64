// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTNativeAd: a self-rendered ad (texts, one picture,
// a plain view); shown once its container is on screen, clicked through the views the app registers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.ads.AdStandIn;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    protected final Context context;
    private final String title;
    private View adView;

    TTNativeAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return title + " (stand-in)";
    }

    public String getSource() {
        return "Pangle";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(AdStandIn.IMAGE_URL));
    }

    /** 3: opens a landing page (4 would be an app download). */
    public int getInteractionType() {
        return 3;
    }

    /** 3: one large picture. */
    public int getImageMode() {
        return 3;
    }

    public View getAdView() {
        if (adView == null) {
            adView = AdStandIn.view(context, title);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
        }
        AdStandIn.whenShown(container, () -> listener.onAdShow(this));
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        // a landing-page ad downloads no app, so there is no progress to report
    }
}
