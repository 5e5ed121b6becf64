// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTSplashAd: a plain splash view that reports its
// show once on screen, a click on a tap, and its time-over after AdStandIn.PLAY_MS.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.ads.AdStandIn;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context context;
    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdStandIn.view(context, "Pangle splash ad (stand-in)");
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 3);
                }
            });
            AdStandIn.whenShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, 3);
                }
                AdStandIn.postDelayed(() -> {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }, AdStandIn.PLAY_MS);
            });
        }
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
