// Stand-in for Kuaishou's (com.kwad.sdk.api) KsFullScreenVideoAd: plays as a full-screen dialog:
// play start, (click on a tap), play end after AdStandIn.PLAY_MS, then page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import standin.ads.AdStandIn;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        AdStandIn.playFullScreen(activity, "Kuaishou full-screen video (stand-in)", l::onVideoPlayStart, l::onAdClicked,
                l::onVideoPlayEnd, l::onPageDismiss);
    }
}
