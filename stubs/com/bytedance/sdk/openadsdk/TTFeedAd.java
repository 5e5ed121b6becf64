// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTFeedAd: a feed ad whose view "plays" a video
// once on screen (load, start, progress, complete after AdStandIn.PLAY_MS).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ads.AdStandIn;

public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    TTFeedAd(Context context, String title) {
        super(context, title);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        AdStandIn.whenShown(getAdView(), () -> {
            listener.onVideoLoad(this);
            listener.onVideoAdStartPlay(this);
            AdStandIn.postDelayed(() -> {
                listener.onProgressUpdate(AdStandIn.PLAY_MS, AdStandIn.PLAY_MS);
                listener.onVideoAdComplete(this);
            }, AdStandIn.PLAY_MS);
        });
    }
}
