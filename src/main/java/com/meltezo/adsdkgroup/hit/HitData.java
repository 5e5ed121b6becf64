/*
 * Builds one ad event record for the direct HTTP path. The constructor copies the caller's ad
 * fields, turns each boolean flag into 1 or 0, reads the app version and the anonymous and region
 * flags from the shared UserProperty, and stamps the client time. SdkHit.postHit serializes an
 * instance with Gson, so these public field names become the JSON keys.
 */
package com.meltezo.adsdkgroup.hit;

import ad.sdk.main.AdSdkManager;
import app.util.FileUtils;

public class HitData {
    public String os = "android";
    public String appVersion;  // app版本
    public int anonymous;
    public int filterRegion;

    public long adId;      // 广告位ID
    public int hasCredit;
    public int adPos;
    public String adPage;
    public int adPosition; // 广告块位置
    public int defaultAd;
    public int downloadAd; // 是否下载广告
    public String adAction;// 广告操作

    public long timestampClient;   // 客户端时间戳

    public HitData(String adAction, long adId, boolean hasCredit, int adPos, String adPage, int adPosition,
            boolean downloadAd, boolean defaultAd) {
        // AdSdkManager must already hold a UserProperty; if it returns null, the next lines throw
        // before any ad field is set.
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        appVersion = FileUtils.getVersionName(AdSdkManager.getInstance().getContext());
        anonymous = userProperty.isAnonymous();
        filterRegion = userProperty.isFilterRegion();

        this.adId = adId;
        this.hasCredit = hasCredit ? 1 : 0;
        this.adPos = adPos;
        this.adPage = adPage;
        this.adPosition = adPosition;
        this.defaultAd = defaultAd ? 1 : 0;
        this.downloadAd = downloadAd ? 1 : 0;
        this.adAction = adAction;

        // The timestamp is taken at construction, not when postHit sends the record.
        timestampClient = System.currentTimeMillis();
    }
}
