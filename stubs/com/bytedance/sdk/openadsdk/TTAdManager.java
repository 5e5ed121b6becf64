// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTAdManager: creates the TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdManager setName(String name) {
        return this;
    }

    public void requestPermissionIfNecessary(Context context) {
        // the stand-in needs no phone-state or location permission
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
