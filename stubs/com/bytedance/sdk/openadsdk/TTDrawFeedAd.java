// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTDrawFeedAd: a full-screen (draw) video feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, String title) {
        super(context, title);
    }

    /** 5: video. */
    @Override
    public int getImageMode() {
        return 5;
    }
}
