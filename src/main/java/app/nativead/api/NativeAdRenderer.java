/*
 * Builds a view for an ad type, then fills that view with a given ad's content.
 */
package app.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface NativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int adType);
    void renderAdView(View view, T ad);
}
