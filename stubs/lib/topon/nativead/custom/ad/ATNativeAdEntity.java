// Stand-in for TopOn (AnyThink) com.anythink.nativead.unitgroup.api.CustomNativeAd (the native ad's
// material); the code also calls it app.sdk.nativead.model.NativeAdView and nativead.view.NativeAdView.
package lib.topon.nativead.custom.ad;

import java.util.ArrayList;
import java.util.List;

public class ATNativeAdEntity {

    private final String title;
    private final String description;
    private final String adFrom;

    public ATNativeAdEntity(String title, String description, String adFrom) {
        this.title = title;
        this.description = description;
        this.adFrom = adFrom;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return description;
    }

    public String getAdFrom() {
        return adFrom;
    }

    // a text-only ad: no image
    public String getMainImageUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return new ArrayList<>();
    }
}
