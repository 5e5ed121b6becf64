// Stand-in for TopOn (AnyThink) com.anythink.nativead.unitgroup.api.CustomNativeAd (the native ad's
// material); the code also calls it app.sdk.nativead.model.NativeAdView, nativead.view.NativeAdView
// and nativead.view.ad.NativeAdData. The mediation caches it as a loaded ad object.
package com.anythink.nativead.unitgroup.api;

import java.util.ArrayList;
import java.util.List;

import ads.mediation.AdLoadListener;
import ads.mediation.TrackingInfo;

public class CustomNativeAd implements AdLoadListener {

    // keys of a native unit's request params
    public static final String IS_AUTO_PLAY_KEY = "auto_play";
    public static final String AD_REQUEST_NUM = "request_num";

    private final String title;
    private final String description;
    private final String adFrom;
    private String networkType;
    private TrackingInfo trackingInfo;

    public CustomNativeAd(String title, String description, String adFrom) {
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

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }
}
