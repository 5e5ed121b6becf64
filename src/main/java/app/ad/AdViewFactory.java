package app.ad;

import app.ad.render.AdRenderer;
import app.ad.render.GdtTemplateRenderer;
import app.ad.render.PlainAdRenderer;
import app.ad.render.TtTemplateRenderer;

public class AdViewFactory {

    /**
     * Returns null for any type other than 1007, 1014 or 1021, so callers must check before
     * rendering.
     */
    public static AdRenderer createAdView(int adType, boolean isFullScreen) {
        switch (adType) {
            case 1007:
                return new TtTemplateRenderer();
            case 1014:
                return new GdtTemplateRenderer();
            case 1021:
                return new PlainAdRenderer();
            default:
                return null;
        }
    }

    /**
     * Same result as createAdView.
     */
    public static AdRenderer createAdViewCompat(int adType, boolean isFullScreen) {
        return createAdView(adType, isFullScreen);
    }
}
