// Stand-in for TopOn (AnyThink) com.anythink.splashad.api.ATSplashAd:
// the constructor loads the splash ad and shows it in the container; it ticks each second, and
// ends after SPLASH_MS or when the skip view is clicked.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import stub.ads.StubAds;

public class ATSplashAd {

    static final long SPLASH_MS = 3000;

    private final ViewGroup container;
    private final ATSplashAdListener listener;
    private final ATAdInfo info = new ATAdInfo();
    private TextView adView;
    private long left = SPLASH_MS;

    public ATSplashAd(final Activity activity, ViewGroup container, View skipView, final String placementId,
               ATSplashAdListener listener, long fetchTimeout) {
        this.container = container;
        this.listener = listener;
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("topon", placementId);
            if (error != null) {
                ATSplashAd.this.listener.onNoAdError(new AdError("4001", error));
                return;
            }
            ATSplashAd.this.listener.onAdLoaded();
            show(activity, placementId, skipView);
        });
    }

    private void show(Activity activity, String placementId, View skipView) {
        adView = new TextView(activity);
        adView.setText("TopOn splash " + placementId);
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(v -> listener.onAdClick(info));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss());
        }
        listener.onAdShow(info);
        tick();
    }

    private void tick() {
        if (adView == null) {
            return;
        }
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onAdTick(left);
        left -= 1000;
        StubAds.MAIN.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        if (adView == null) {
            return;
        }
        container.removeView(adView);
        adView = null;
        listener.onAdDismiss(info);
    }
}
