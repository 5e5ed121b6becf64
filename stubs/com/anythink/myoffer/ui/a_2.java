// Stand-in for a TopOn (AnyThink) MyOffer view (obfuscated com.anythink.myoffer.ui.a_2): the end card shown over the finished video,
// with an open (call-to-action) button and a close button; their clicks go through the project's
// app.myoffer.adui.OverlayOpenClickListener / OverlayCloseClickListener to the owner's listener.
package com.anythink.myoffer.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.myoffer.adui.OverlayCloseClickListener;
import app.myoffer.adui.OverlayOpenClickListener;

public class a_2 extends FrameLayout {

    public interface Listener {
        // open (call to action)
        void a();

        // close
        void b();
    }

    private final Listener listener;

    public a_2(Context context, String ctaText, Listener listener) {
        super(context);
        this.listener = listener;
        TextView open = new TextView(context);
        open.setText(ctaText);
        open.setTag("open");
        open.setOnClickListener(new OverlayOpenClickListener(this));
        addView(open, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTag("close");
        close.setOnClickListener(new OverlayCloseClickListener(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static Listener a(a_2 view) {
        return view.listener;
    }
}
