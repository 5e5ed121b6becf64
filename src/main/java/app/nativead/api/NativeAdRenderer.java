package app.nativead.api;

import android.content.Context;
import android.view.View;

import nativead.view.NativeAdView;

/**
 * Builds a view for an ad type, then fills a given view with ad data of type T.
 */
public interface NativeAdRenderer<T extends NativeAdView> {
    View createView(Context context, int adType);
    void renderAdView(View view, T ad);
}
