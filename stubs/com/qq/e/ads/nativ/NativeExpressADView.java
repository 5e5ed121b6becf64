// Stand-in for GDT's (com.qq.e) NativeExpressADView: a template ad that is itself the view; render()
// reports success, then exposure once on screen, a click on a tap, and a close on a long press.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.ads.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStandIn.view(context, title));
        setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onADClicked(this);
            }
        });
        setOnLongClickListener(v -> {
            if (this.listener != null) {
                this.listener.onADClosed(this);
            }
            return true;
        });
        AdStandIn.whenShown(this, () -> {
            if (this.listener != null) {
                this.listener.onADExposure(this);
            }
        });
    }

    public void render() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
