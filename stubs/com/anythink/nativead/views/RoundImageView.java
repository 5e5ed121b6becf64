// Stand-in for TopOn (AnyThink) SDK internal: com.anythink.nativead.views.RoundImageView, the
// image view of its native/banner templates (here a plain ImageView).
package com.anythink.nativead.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
