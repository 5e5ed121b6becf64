/*
 * Callbacks reporting whether a native ad load succeeded or failed with an error.
 */
package app.nativead.api;

import com.anythink.core.api.AdError;

public interface NativeAdLoadListener {
    void onNativeAdLoaded();
    void onNativeAdLoadFail(AdError error);
}
