package app.ad;

import app.ad.render.AdRenderer;
import app.ad.render.GdtTemplateRenderer;
import app.ad.render.PlainAdRenderer;
import app.ad.render.TtTemplateRenderer;

public class AdViewFactory {

    /**
     * Templates (GDT 1007, TT 1014) render themselves; the image ads (own 7, TT 1002, API 1009,
     * GDT 1011, KS 1021, TopOn 1024) show their picture. Any other type gives null.
     */
    public static AdRenderer createAdView(int adType, boolean isFullScreen) {
        switch (adType) {
            case 1007:
                return new GdtTemplateRenderer();
            case 1014:
                return new TtTemplateRenderer();
            case 7:
            case 1002:
            case 1009:
            case 1011:
            case 1021:
            case 1024:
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
