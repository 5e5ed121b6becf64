package app.nativead.api;

import lib.topon.core.common.AdError2;

/**
 * Load outcome callbacks. NativeAdRequest relays both through the environment's main-thread
 * runner.
 */
public interface NativeAdLoadListener {
    void onNativeAdLoaded();
    void onNativeAdLoadFail(AdError2 error);
}
