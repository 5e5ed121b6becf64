// Stand-in for BXM (变现猫) SDK com.bianxianmao.sdk.BDAdvanceButtonAd: loads a button ad for a
// position id and puts it into the container; reports its clicks, and its removal from the window.
package com.bianxianmao.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bianxianmao.sdk.manager.BDAdvanceConfig;
import com.bianxianmao.sdk.manager.BDManager;

import stub.ads.StubAds;

public class BDAdvanceButtonAd {

    private final Activity activity;
    private final ViewGroup container;
    private final String posId;
    private BDAdvanceButtonListener listener;

    public BDAdvanceButtonAd(Activity activity, ViewGroup container, String posId) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
    }

    public void setBdAdvanceButtonListener(BDAdvanceButtonListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAds.MAIN.post(() -> {
            String error = BDManager.getStance().issInit() ? StubAds.noFill("bxm", posId) : "bxm: not initialised";
            if (error != null) {
                if (listener != null) {
                    listener.onAdError(error);
                }
                return;
            }
            TextView button = new TextView(activity);
            String appName = BDAdvanceConfig.getInstance().getAppName();
            button.setText(appName == null ? "BXM " + posId : appName + " \u00b7 BXM " + posId);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (listener != null) {
                        listener.onAdViewRemove();
                    }
                }
            });
            container.removeAllViews();
            container.addView(button);
        });
    }
}
