package app.nativead.api;

import ads.error.AdError2;

/**
 * Load outcome callbacks. NativeAdRequest relays both through the environment's main-thread
 * runner.
 */
public interface NativeAdLoadListener {
    void onNativeAdLoaded();
    void onNativeAdLoadFail(AdError2 error);
}
