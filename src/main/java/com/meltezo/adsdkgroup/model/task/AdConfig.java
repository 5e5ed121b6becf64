/*
 * Gson data model for the SDK's ad config: flags, per-network app ids, video-feed settings and
 * pre-cache settings per ad type code. Most nested classes are non-static inner classes; only
 * Config is static, and every SdkConfig entry shares it. thirdAdCacheConfig is kept as an untyped
 * JsonObject, so its keys are not checked when the config is parsed. ThirdAdCacheConfig maps
 * numeric string keys to CacheConfig entries, and getCacheConfigByType turns a numeric type code
 * back into the matching entry.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * 广告配置
 */
public class AdConfig extends BaseEntity {

    /**
     * String flag, which holds "0" on a newly built AdConfig.
     */
    public String mistakeClick = "0";

    public int cacheDelayTime;//普通广告预缓存成功后，返回结果的延时时间
    /**
     * 第三方广告的预缓存结果配置
     */
    public JsonObject thirdAdCacheConfig;

    public SdkConfig sdkConfig;
    public ShuaVideo shuaVideo;

    public String tbsUrl;
    public String tbsDomain;


    public class ThirdAdCacheConfig extends BaseEntity {
        @SerializedName("1009")
        public CacheConfig api;//api
        @SerializedName("1003")
        public CacheConfig tt_reward;//穿山甲激励视频
        @SerializedName("1004")
        public CacheConfig tt_full;//穿山甲全屏视频
        @SerializedName("1005")
        public CacheConfig tt_draw;//信息流视频（穿山甲draw）
        @SerializedName("1002")
        public CacheConfig tt_native;//穿山甲信息流
        @SerializedName("1008")
        public CacheConfig gdt_reward;//广点通激励视频

        @SerializedName("1022")
        public CacheConfig api_reward;//api激励
        @SerializedName("1018")
        public CacheConfig ks_reward;//快手激励视频
        @SerializedName("1019")
        public CacheConfig ks_full;//快手全屏视频
        @SerializedName("1020")
        public CacheConfig ks_draw;//快手信息流视频
        @SerializedName("1021")
        public CacheConfig ks_native;//快手信息流

        @SerializedName("1014")
        public CacheConfig tt_template;//穿山甲静态缓存
        @SerializedName("1015")
        public CacheConfig tt_reward_template;//穿山甲激励静态缓存
        @SerializedName("1016")
        public CacheConfig tt_full_template;//穿山甲插屏大图
        @SerializedName("1017")
        public CacheConfig tt_draw_template;//穿山甲信息流视频静态缓存

        @SerializedName("1007")
        public CacheConfig gdt_template;//广点通插屏多图
        @SerializedName("1011")
        public CacheConfig gdt_native;//广点通信息流

        @SerializedName("1024")
        public CacheConfig topon_native;//topon信息流
        @SerializedName("1025")
        public CacheConfig topon_reward;//topon激励视频
        @SerializedName("1026")
        public CacheConfig topon_full;//topon全屏

        /**
         * tbs模板插屏预加载配置
         */
        @SerializedName("1027")
        public CacheConfig tbs_template;//模板插屏

        public CacheConfig getCacheConfigByType(ThirdAdCacheConfig thirdAdCacheConfig, int adType) {
            CacheConfig cacheConfig;
            switch (adType) {
                case 1003:
                    cacheConfig = thirdAdCacheConfig.tt_reward;
                    break;
                case 1004:
                    cacheConfig = thirdAdCacheConfig.tt_full;
                    break;
                case 1005:
                    cacheConfig = thirdAdCacheConfig.tt_draw;
                    break;
                case 1002:
                    cacheConfig = thirdAdCacheConfig.tt_native;
                    break;
                case 1008:
                    cacheConfig = thirdAdCacheConfig.gdt_reward;
                    break;
                case 1009:
                    cacheConfig = thirdAdCacheConfig.api;
                    break;
                case 1022:
                    cacheConfig = thirdAdCacheConfig.api_reward;
                    break;
                case 1018:
                    cacheConfig = thirdAdCacheConfig.ks_reward;
                    break;
                case 1019:
                    cacheConfig = thirdAdCacheConfig.ks_full;
                    break;
                case 1020:
                    cacheConfig = thirdAdCacheConfig.ks_draw;
                    break;
                case 1021:
                    cacheConfig = thirdAdCacheConfig.ks_native;
                    break;
                case 1014:
                    cacheConfig = thirdAdCacheConfig.tt_template;
                    break;
                case 1015:
                    cacheConfig = thirdAdCacheConfig.tt_reward_template;
                    break;
                case 1016:
                    cacheConfig = thirdAdCacheConfig.tt_full_template;
                    break;
                case 1017:
                    cacheConfig = thirdAdCacheConfig.tt_draw_template;
                    break;
                case 1007:
                    cacheConfig = thirdAdCacheConfig.gdt_template;
                    break;
                case 1011:
                    cacheConfig = thirdAdCacheConfig.gdt_native;
                    break;

                case 1024:
                    cacheConfig = thirdAdCacheConfig.topon_native;
                    break;
                case 1025:
                    cacheConfig = thirdAdCacheConfig.topon_reward;
                    break;
                case 1026:
                    cacheConfig = thirdAdCacheConfig.topon_full;
                    break;

                // Codes without a case return null, 1027 among them, so callers must check the
                // result before they use it.
                default:
                    cacheConfig = null;
                    break;
            }
            return cacheConfig;

        }
    }


    /**
     * One Config per network field. A network the JSON leaves out stays null.
     */
    public class SdkConfig extends BaseEntity {
        public Config chuanshanjia;
        public Config guangdiantong;
        public Config oneway;
        public Config kuaishou;
        public Config aiqiyi;
        public Config zhizhen;
        public Config topon;
    }


    /**
     * 刷视频配置
     */
    public class ShuaVideo extends BaseEntity {
        /**
         * All four fields are strings, interval and duration included, so any numeric use needs
         * parsing first.
         */
        public String shuaSwitch = "0";//刷视频开关
        public String interval;//视频间距
        public String aiqiyiPosId;//刷视频广告位
        public String duration;//计时时长
    }

    /**
     * Static, unlike its siblings, so it can be created without an enclosing AdConfig instance.
     */
    public static class Config extends BaseEntity {
        /**
         * String switch, which holds "1" on a new instance.
         */
        public String turnOn = "1";

        public String appId;
    }
    /**
     * Plain int and String values with no checks. Ints the JSON leaves out stay 0.
     */
    public class CacheConfig extends BaseEntity {
        public int adId;
        public int type;
        public int timeout;
        public String posId;
        public int num;
    }


}
