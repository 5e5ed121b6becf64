// Stand-in for GDT's (com.qq.e) RewardVideoAD: loadAD answers on the main looper (loaded, cached; no ad
// for an empty position id or when -Dstub.ads.nofill names "gdt"); showAD plays a full-screen dialog:
// show and expose, (click on a tap), reward and video complete after AdStandIn.PLAY_MS, then close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.ads.AdStandIn;

public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.noFill("gdt", posId)) {
                listener.onError(new AdError(5004, "no ad for position " + posId));
                return;
            }
            loaded = true;
            listener.onADLoad();
            AdStandIn.post(listener::onVideoCached);
        });
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(4014, "ad not loaded"));
            return;
        }
        loaded = false;
        AdStandIn.playFullScreen(activity, "GDT reward video (stand-in)", () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onReward();
            listener.onVideoComplete();
        }, listener::onADClose);
    }
}
