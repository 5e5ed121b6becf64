// Stand-in for GDT's (com.qq.e) SplashAD: fetchAndShowIn puts a plain splash view into the container on
// the main looper (loaded, present, exposure once on screen, ticks, dismissed after AdStandIn.PLAY_MS);
// no ad for an empty position id or when -Dstub.ads.nofill names "gdt".
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.ads.AdStandIn;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.post(() -> {
            if (AdStandIn.noFill("gdt", posId)) {
                listener.onNoAD(new AdError(5004, "no ad for position " + posId));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            View view = AdStandIn.view(activity, "GDT splash ad (stand-in)");
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view);
            listener.onADPresent();
            AdStandIn.whenShown(view, () -> {
                listener.onADExposure();
                for (long left = AdStandIn.PLAY_MS; left > 0; left -= 1000) {
                    long tick = left;
                    AdStandIn.postDelayed(() -> listener.onADTick(tick), AdStandIn.PLAY_MS - left);
                }
                AdStandIn.postDelayed(listener::onADDismissed, AdStandIn.PLAY_MS);
            });
        });
    }
}
