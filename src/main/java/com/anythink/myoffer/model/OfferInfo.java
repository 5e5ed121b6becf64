/*
 * Holds one offer's text, links, numbers and video tracking lists as public fields with plain
 * getters and setters, and moves that data across Android Parcels. writeToParcel and the Parcel
 * constructor write and read every field in one fixed order, and CREATOR hands that constructor to
 * the platform when an OfferInfo is unmarshalled. getAvailableUrls and hasPreviewUrl read the url
 * fields to answer presence questions. No method checks its input, so any field may be null or
 * empty.
 */
package com.anythink.myoffer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class OfferInfo implements Parcelable {
    public String offerId;
    public String packageName;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String videoUrl;
    public String landingUrl;
    public String clickUrl;
    public String previewUrl;
    public int adType;
    public String deeplink;
    public String trackingUrl;
    public String impressionUrl;
    public String clickTrackUrl;
    public String price;
    public String category;
    public String rating;
    public String developer;
    public String version;
    public String size;
    public String permissions;
    public String privacyUrl;
    public String termsUrl;
    public String appVersion;
    /**
     * priority and expireTime have no getters or setters. They are set only through the public
     * fields or the Parcel constructor, and the same holds for dailyCap, showInterval and the four
     * progress arrays.
     */
    public int priority;
    public long expireTime;
    public long timestamp;
    public int downloadCount;
    public int sortOrder;
    /** Shows allowed per day (-1: no cap) and the least time between two shows, in ms. */
    public int dailyCap = -1;
    public long showInterval;
    /** Tracking urls hit at 25, 50, 75 and 100 percent of the video. */
    public String[] progress25Urls, progress50Urls, progress75Urls, completeUrls;

    /**
     * Leaves every String null and every number 0, except dailyCap (-1, no cap).
     */
    public OfferInfo() {}



    /**
     * Each setter below only stores its argument and each getter only returns the field. Nulls and
     * empty strings pass through unchanged, and the public fields can also be written directly.
     */
    public final void setClickUrl(String url) {
        this.clickUrl = url;
    }

    public final String getClickUrl() {
        return this.clickUrl;
    }

    public final void setPreviewUrl(String url) {
        this.previewUrl = url;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final void setAdType(int type) {
        this.adType = type;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public final String getDeeplink() {
        return this.deeplink;
    }

    public final void setTrackingUrl(String url) {
        this.trackingUrl = url;
    }

    public final String getTrackingUrl() {
        return this.trackingUrl;
    }

    public final void setImpressionUrl(String url) {
        this.impressionUrl = url;
    }

    public final String getImpressionUrl() {
        return this.impressionUrl;
    }

    public final void setClickTrackUrl(String url) {
        this.clickTrackUrl = url;
    }

    public final String getClickTrackUrl() {
        return this.clickTrackUrl;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getRating() {
        return this.rating;
    }

    public final void setDeveloper(String developer) {
        this.developer = developer;
    }

    public final String getDeveloper() {
        return this.developer;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getSize() {
        return this.size;
    }

    public final void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public final String getPermissions() {
        return this.permissions;
    }

    public final void setPrivacyUrl(String url) {
        this.privacyUrl = url;
    }

    public final String getPrivacyUrl() {
        return this.privacyUrl;
    }

    public final void setTermsUrl(String url) {
        this.termsUrl = url;
    }

    public final String getTermsUrl() {
        return this.termsUrl;
    }

    public final void setAppVersion(String version) {
        this.appVersion = version;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final void setTimestamp(long time) {
        this.timestamp = time;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setDownloadCount(int count) {
        this.downloadCount = count;
    }

    public final int getDownloadCount() {
        return this.downloadCount;
    }

    public final void setSortOrder(int order) {
        this.sortOrder = order;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }



    public final String getPackageName() {
        return this.packageName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setLandingUrl(String url) {
        this.landingUrl = url;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    /**
     * 获取所有非空的URL
     */
    public final List<String> getAvailableUrls() {
        // The order is fixed: icon, landing, video, preview. imageUrl, clickUrl and the tracking
        // urls are never added. TextUtils.isEmpty treats null and empty alike, so an empty iconUrl
        // with videoUrl and previewUrl set gives a list of two, video then preview. A new list is
        // built on each call, so changing it does not touch the offer.
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(iconUrl)) urls.add(iconUrl);
        if (!TextUtils.isEmpty(landingUrl)) urls.add(landingUrl);
        if (!TextUtils.isEmpty(videoUrl)) urls.add(videoUrl);
        if (!TextUtils.isEmpty(previewUrl)) urls.add(previewUrl);
        return urls;
    }

    /**
     * 检查是否有预览图
     */
    public final boolean hasPreviewUrl() {
        // True only when previewUrl is non-null and has at least one character, the same test
        // getAvailableUrls applies to its last entry.
        return !TextUtils.isEmpty(previewUrl);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor reads the same sequence
        // with the same types. Adding, removing or reordering a field on one side only shifts
        // every later read onto the wrong value. writeString and writeStringArray record a null,
        // and readString and createStringArray return it.
        dest.writeString(offerId);
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(landingUrl);
        dest.writeString(clickUrl);
        dest.writeString(previewUrl);
        // adType is the first int, written between two runs of strings, so the reader must call
        // readInt at exactly this point.
        dest.writeInt(adType);
        dest.writeString(deeplink);
        dest.writeString(trackingUrl);
        dest.writeString(impressionUrl);
        dest.writeString(clickTrackUrl);
        dest.writeString(price);
        dest.writeString(category);
        dest.writeString(rating);
        dest.writeString(developer);
        dest.writeString(version);
        dest.writeString(size);
        dest.writeString(permissions);
        dest.writeString(privacyUrl);
        dest.writeString(termsUrl);
        dest.writeString(appVersion);
        dest.writeInt(priority);
        dest.writeLong(expireTime);
        dest.writeLong(timestamp);
        dest.writeInt(downloadCount);
        dest.writeInt(sortOrder);
        // dailyCap is written as it is, so a -1 (no cap) survives the round trip.
        dest.writeInt(dailyCap);
        dest.writeLong(showInterval);
        dest.writeStringArray(progress25Urls);
        dest.writeStringArray(progress50Urls);
        dest.writeStringArray(progress75Urls);
        dest.writeStringArray(completeUrls);
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Mirrors writeToParcel step for step. Reading an int where a String was written puts every
     * later field out of step. Because dailyCap is read from the parcel, its -1 default applies
     * only to objects built with the empty constructor.
     */
    public OfferInfo(Parcel parcel) {
        offerId = parcel.readString();
        packageName = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        iconUrl = parcel.readString();
        imageUrl = parcel.readString();
        videoUrl = parcel.readString();
        landingUrl = parcel.readString();
        clickUrl = parcel.readString();
        previewUrl = parcel.readString();
        adType = parcel.readInt();
        deeplink = parcel.readString();
        trackingUrl = parcel.readString();
        impressionUrl = parcel.readString();
        clickTrackUrl = parcel.readString();
        price = parcel.readString();
        category = parcel.readString();
        rating = parcel.readString();
        developer = parcel.readString();
        version = parcel.readString();
        size = parcel.readString();
        permissions = parcel.readString();
        privacyUrl = parcel.readString();
        termsUrl = parcel.readString();
        appVersion = parcel.readString();
        priority = parcel.readInt();
        expireTime = parcel.readLong();
        timestamp = parcel.readLong();
        downloadCount = parcel.readInt();
        sortOrder = parcel.readInt();
        dailyCap = parcel.readInt();
        showInterval = parcel.readLong();
        // createStringArray returns null when a null array was written, so the four progress lists
        // can come back null rather than empty.
        progress25Urls = parcel.createStringArray();
        progress50Urls = parcel.createStringArray();
        progress75Urls = parcel.createStringArray();
        completeUrls = parcel.createStringArray();
    }

    /**
     * The platform finds this field by the name CREATOR when it unmarshals an OfferInfo. It is a
     * raw Creator, so both methods are typed Object. newArray still builds an OfferInfo[] of the
     * given size, with null in every slot.
     */
    public static final Creator<OfferInfo> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            return new OfferInfo(parcel);
        }

        public final Object[] newArray(int size) {
            return new OfferInfo[size];
        }
    };

    /**
     * offerId is the first value written to the parcel. This setter stores it with no checks,
     * including null.
     */
    public final void setOfferId(String key) {
        this.offerId = key;
    }

    public final String getOfferId() {
        return this.offerId;
    }
}
