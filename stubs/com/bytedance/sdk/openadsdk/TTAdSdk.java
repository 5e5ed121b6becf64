// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTAdSdk: SDK start-up.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdManager init(Context context, TTAdConfig config) {
        return TTAdManagerFactory.getInstance(context);
    }
}
