// Stand-in for Kuaishou's (com.kwad.sdk.api) KsDrawAd: a draw (full-screen feed) video ad as a plain view
// that reports its show once on screen and a click on a tap.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.ads.AdStandIn;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();
    }

    private final String title;
    private View view;
    private AdInteractionListener listener;

    KsDrawAd(String title) {
        this.title = title;
    }

    public View getDrawView(Context context) {
        if (view == null) {
            view = AdStandIn.view(context, title);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            AdStandIn.whenShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
