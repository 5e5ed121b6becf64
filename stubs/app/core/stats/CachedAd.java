// Stand-in for the Zz (com.pw.us) reward SDK's cached download offer: the fields of an
// app.ad3.AdInfo that a cached offer keeps, with its cache time, as JSON.
package app.core.stats;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad3.AdInfo;

public class CachedAd {

    String pkgName;
    String downloadUrl;
    String videoUrl;
    String iconUrl;
    String mainTitle;
    String subTitle;
    String btnText;
    String description;
    long cacheTime;

    public static CachedAd fromModel(AdInfo item) {
        CachedAd ad = new CachedAd();
        ad.pkgName = item.pkgName;
        ad.downloadUrl = item.downloadUrl;
        ad.videoUrl = item.videoUrl;
        ad.iconUrl = item.iconUrl;
        ad.mainTitle = item.mainTitle;
        ad.subTitle = item.subTitle;
        ad.btnText = item.btnText;
        ad.description = item.description;
        ad.cacheTime = System.currentTimeMillis();
        return ad;
    }

    public static AdInfo toModel(CachedAd ad) {
        AdInfo item = new AdInfo();
        item.pkgName = ad.pkgName;
        item.downloadUrl = ad.downloadUrl;
        item.videoUrl = ad.videoUrl;
        item.iconUrl = ad.iconUrl;
        item.mainTitle = ad.mainTitle;
        item.subTitle = ad.subTitle;
        item.btnText = ad.btnText;
        item.description = ad.description;
        return item;
    }

    public static CachedAd fromJson(JSONObject json) {
        CachedAd ad = new CachedAd();
        ad.pkgName = json.optString("pkgName");
        ad.downloadUrl = json.optString("downloadUrl");
        ad.videoUrl = json.optString("videoUrl");
        ad.iconUrl = json.optString("iconUrl");
        ad.mainTitle = json.optString("mainTitle");
        ad.subTitle = json.optString("subTitle");
        ad.btnText = json.optString("btnText");
        ad.description = json.optString("description");
        ad.cacheTime = json.optLong("cacheTime");
        return ad;
    }

    public JSONObject toJson() {
        try {
            return new JSONObject().put("pkgName", pkgName).put("downloadUrl", downloadUrl)
                    .put("videoUrl", videoUrl).put("iconUrl", iconUrl).put("mainTitle", mainTitle)
                    .put("subTitle", subTitle).put("btnText", btnText).put("description", description)
                    .put("cacheTime", cacheTime);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCacheKey() {
        return pkgName + "|" + downloadUrl;
    }

    public String getUniqueKey() {
        return getCacheKey();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CachedAd && getCacheKey().equals(((CachedAd) o).getCacheKey());
    }

    @Override
    public int hashCode() {
        return getCacheKey().hashCode();
    }
}
