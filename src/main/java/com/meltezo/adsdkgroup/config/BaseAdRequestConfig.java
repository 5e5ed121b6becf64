/*
 * Holds the parameters of one ad request, first gathered on a mutable Builder through chained
 * setters and then copied field by field into the config when build() is called. The config stays
 * mutable, and its setters let callers change size, count, app id, position and flags after
 * building. templateImgSize and defaultAd have no Builder counterpart, so they start at 0 and
 * false and can only be set on the built object.
 */
package com.meltezo.adsdkgroup.config;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meltezo.adsdkgroup.model.AdEntity;

/**
 * 所有广告通用参数类
 */
public class BaseAdRequestConfig {

    //广告分发
    @NonNull public int adType;
    //请求用的 appId
    public String appId;
    //请求广告数量
    public int adCount;
    //广告id
    public int adid;
    //畅互广告类型
    public String adPage;
    //畅互展示广告类型标志
    public String cHAdType;
    //畅互畅互广告id
    public String cHAdId;
    //请求的posid
    public String posId;
    //广告位
    public int hitAdPostion;
    //是否是金刚位
    public boolean isGoldPosition;
    //请求广告位id
    public int requestPosid;
    //默认广告（自带的）
    public boolean defaultAd;
    //模板图片大小
    public int templateImgSize;
    //信息流广告宽度和高度
    public int adWidth;
    /**
     * Paired with adWidth as the feed ad size; 0 unless the Builder or setAdHight supplied a
     * value.
     */
    public int adHight;
    //父布局
    public ViewGroup parentView;
    /**
     * Holds the same AdExt object as the Builder, not a copy, so changes to that object show
     * through both.
     */
    public AdEntity.AdExt adExt;

    /**
     * false unless Builder.setAutoPlay(true) was called or setAutoPlay is used later.
     */
    public boolean autoPlay;

    /**
     * Reads the Builder directly, so a null argument throws NullPointerException on the first
     * line. Int and boolean values are copied, so later Builder changes to them do not reach this
     * object.
     */
    public BaseAdRequestConfig(Builder builder) {
        adType = builder.adType;
        appId=builder.appId;
        // adcount on the Builder fills adCount, and adId fills adid.
        adCount=builder.adcount;
        adid =builder.adId;
        adPage=builder.adPage;
        cHAdType =builder.cHAdType;
        cHAdId=builder.cHAdId;
        // Names differ between the two classes here: positionId fills posId, position fills
        // hitAdPostion, isGoldPostion fills isGoldPosition and requestPosId fills requestPosid.
        posId=builder.positionId;
        hitAdPostion=builder.position;
        isGoldPosition=builder.isGoldPostion;
        requestPosid=builder.requestPosId;
        adWidth=builder.adWidth;
        adHight=builder.adHight;
        adExt=builder.adExt;
        parentView=builder.parentView;
        autoPlay=builder.autoPlay;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(@NonNull int adType) {
        this.adType = adType;
    }

    public int getAdCount(){
        return adCount;
    }

    public String getAppId() {
        return appId;
    }

    public int getAdid() {
        return adid;
    }

    public String getAdPage() {
        return adPage;
    }

    public String getcHAdType() {
        return cHAdType;
    }

    public String getcHAdId() {
        return cHAdId;
    }

    public String getPosId() {
        return posId;
    }

    public int getHitAdPostion() {
        return hitAdPostion;
    }

    public boolean isGoldPosition() {
        return isGoldPosition;
    }

    public int getRequestPosid() {
        return requestPosid;
    }

    /**
     * false on every built config until setDefaultAd is called, because the constructor never sets
     * it.
     */
    public boolean isDefaultAd() {
        return defaultAd;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdHight(int adHight) {
        this.adHight = adHight;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHight() {
        return adHight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public AdEntity.AdExt getAdExt() {
        return adExt;
    }

    /**
     * 0 until setTemplateImgSize is called, for the same reason.
     */
    public int getTemplateImgSize() {
        return templateImgSize;
    }

    public void setTemplateImgSize(int templateImgSize) {
        this.templateImgSize = templateImgSize;
    }

    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHitAdPostion(int hitAdPostion) {
        this.hitAdPostion = hitAdPostion;
    }

    /**
     * Despite its name this sets isGoldPosition, the same flag the Builder's setGoldPostion fills.
     */
    public void setIsPosition(boolean isPosition) {
        this.isGoldPosition = isPosition;
    }

    public void setcHAdType(String cHAdType) {
        this.cHAdType = cHAdType;
    }


    /**
     * Fields are public and start at Java defaults (0, false or null), so anything not set is
     * passed on as that default. Each setter returns this for chaining, and one Builder can build
     * several configs that share its object references.
     */
    public static class Builder {

        /**
         * 广告分发类型
         */
        public int adType;
        //畅互位置id
        public int position;
        //请求用的 appId
        public String appId;
        //请求的广告数量
        public int adcount;
        //广告id
        public int adId;
        //广告类型
        public String adPage;

        public String placeid;

        /**
         * Copied to cHAdType, and readable back through getcHAdType before building.
         */
        public String cHAdType;
        //畅互广告id
        public String cHAdId;
        //畅互请求位置id
        public String positionId;
        //金刚位id
        public int requestPosId;
        //金刚位
        public boolean isGoldPostion;

        public boolean autoPlay;

        public AdEntity.AdExt adExt;

        //信息流广告宽度和高度
        public int adWidth;
        public int adHight;
        //父布局
        public ViewGroup parentView;

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        /**
         * Fills adHight; the setter's name spells Height while the field does not.
         */
        public Builder setAdHeight(int adHight) {
            this.adHight = adHight;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAdcount(int adcount) {
            this.adcount = adcount;
            return this;
        }

        public Builder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAdPage(String adPage) {
            this.adPage = adPage;
            return this;
        }

        public Builder setPlaceid(String placeid) {
            this.placeid = placeid;
            return this;
        }

        public Builder setcHAdType(String cHAdType) {
            this.cHAdType = cHAdType;
            return this;
        }

        public Builder setcHAdId(String cHAdId) {
            this.cHAdId = cHAdId;
            return this;
        }

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setPosition(int position) {
            this.position=position;
            return this;
        }

        /**
         * Returns the value given to setPosition, which the constructor copies into hitAdPostion.
         */
        public int getPosition() {
            return position;
        }

        public Builder setRequestPosId(int requestPosId) {
            this.requestPosId = requestPosId;
            return this;
        }

        public Builder setGoldPostion(boolean goldPostion) {
            isGoldPostion = goldPostion;
            return this;
        }

        public boolean isGoldPostion() {
            return isGoldPostion;
        }

        public Builder setAdExt(AdEntity.AdExt adExt) {
            this.adExt = adExt;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public String getcHAdType() {
            return cHAdType;
        }

        public String getcHAdId() {
            return cHAdId;
        }

        /**
         * Any Exception from the constructor is caught and printed, and build then returns null
         * instead of throwing.
         */
        public BaseAdRequestConfig build() {
            try {
               return new BaseAdRequestConfig(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
