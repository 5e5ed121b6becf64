// Stand-in for a TopOn (AnyThink) MyOffer view (obfuscated com.anythink.myoffer.ui.c_2): the control bar shown while the video plays,
// with an open (call-to-action) button and a close button; their clicks go through the project's
// app.myoffer.adui.ControlOpenClickListener / ControlCloseClickListener to the owner's listener.
package com.anythink.myoffer.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.myoffer.adui.ControlCloseClickListener;
import app.myoffer.adui.ControlOpenClickListener;

public class c_2 extends FrameLayout {

    public interface Listener {
        // open (call to action)
        void a();

        // close
        void b();
    }

    private final Listener listener;

    public c_2(Context context, String ctaText, Listener listener) {
        super(context);
        this.listener = listener;
        TextView open = new TextView(context);
        open.setText(ctaText);
        open.setTag("open");
        open.setOnClickListener(new ControlOpenClickListener(this));
        addView(open, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTag("close");
        close.setOnClickListener(new ControlCloseClickListener(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static Listener a(c_2 view) {
        return view.listener;
    }

    // hides the close mark
    public void c() {
        findViewWithTag("close").setVisibility(GONE);
    }

    // hides the bar
    public void d() {
        setVisibility(GONE);
    }
}
