// Stand-in for GDT's (com.qq.e) NativeUnifiedADData: a self-rendered ad (texts, one picture); once
// bound, it reports its exposure when the container is on screen and a click on the click views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import standin.ads.AdStandIn;

public class NativeUnifiedADData {
    private final String title;
    private NativeADEventListener listener;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title + " (stand-in)";
    }

    public String getImgUrl() {
        return AdStandIn.IMAGE_URL;
    }

    /** Only the one big picture (getImgUrl); a three-picture ad would list them here. */
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public boolean isAppAd() {
        return false;
    }

    /** 4: one picture with two texts. */
    public int getAdPatternType() {
        return 4;
    }

    /** 0: no app to download. */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        AdStandIn.whenShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void resume() {
        // nothing plays in a picture ad
    }

    public void destroy() {
        listener = null;
    }
}
