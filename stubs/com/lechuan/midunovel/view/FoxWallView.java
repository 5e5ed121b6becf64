// Stand-in for Tuia (推啊) SDK com.lechuan.midunovel.view.FoxWallView: a buoy ad view that loads
// the ad of a slot id, shows it with a close mark, and reports exposure, clicks and closing.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import stub.ads.StubAds;

public class FoxWallView extends FrameLayout {

    private String channel;
    private FoxListener listener;

    public FoxWallView(Context context, int style) {
        super(context);
    }

    public void setConfigInfo(String channel, String packageName) {
        this.channel = channel;
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(final int slotId) {
        StubAds.MAIN.post(() -> {
            if (StubAds.noFill("tuia", slotId > 0 ? String.valueOf(slotId) : "") != null) {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Tuia " + slotId + (channel == null ? "" : " " + channel));
            ad.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView close = new TextView(getContext());
            close.setText("\u00d7");
            close.setOnClickListener(v -> {
                removeAllViews();
                if (listener != null) {
                    listener.onCloseClick();
                }
            });
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            if (listener != null) {
                listener.onReceiveAd();
                listener.onAdExposure();
            }
        });
    }
}
