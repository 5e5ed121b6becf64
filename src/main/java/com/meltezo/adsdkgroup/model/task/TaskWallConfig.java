/*
 * Gson model for the task wall: red-envelope rounds and limits, ad reward settings and per-SDK
 * settings. AdRewardDTO holds an SdkRewardMap whose "0" and "1" keys fill the left and right
 * SdkInfo entries, each carrying an Extra. CustomRewardDomain bounds a custom reward, and
 * SdkConfigMap reuses Extra under numeric string keys.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告配置
 */
public class TaskWallConfig extends BaseEntity {

    /**
     * 红包雨轮数
     */
    public int activeNum;

    public String creditName;

    public AdRewardDTO adRewardDTO;

    public List<RedEnvelopeDTO> redEnvelopeDTOList;

    public SdkConfigMap sdkConfigMap;

    //广告奖励配置
    public static class AdRewardDTO extends BaseEntity {

        //平台奖励配置
        public SdkRewardMap sdkRewardMap;
        //自定义奖励配置
        public CustomRewardDomain customRewardDomain;
    }
    //红包雨配置
    public static class RedEnvelopeDTO extends BaseEntity {
        /**
         * 红包雨开始条件
         */
        public int activeLimit;

        /**
         * 红包雨金币数
         */
        public int rewardNum;

        /**
         * 红包雨状态
         */
        public int state;
    }
    /**
     * 平台奖励配置
     */
    public static class SdkRewardMap extends BaseEntity {
        //左
        @SerializedName("0")
        public SdkInfo left;
        //右
        @SerializedName("1")
        public SdkInfo right;
    }

    /**
     * Both bounds are plain ints, and nothing here checks their order.
     */
    public static class CustomRewardDomain extends  BaseEntity {
        //自定义奖励最大值
        public int luckyMax;
        //自定义奖励最小值
        public int luckyMin;



    }

    public static class SdkInfo extends  BaseEntity{
        //类型
        public int type;
        //金币数量
        public int rewardNum;
        //配置
        public Extra extra;
    }
    /*
    * 第三方sdk配置
    * */
    public static class SdkConfigMap extends BaseEntity {
        /**
         * The numeric JSON key, not the field name, decides which Extra is filled. An absent key
         * leaves the field null.
         */
        @SerializedName("1036")
        public Extra jkd;
        @SerializedName("1037")
        public Extra bxm;

    }

    /**
     * sdk配置信息
     */
    public static class Extra extends BaseEntity {
        //微信号
        public String weChatId;
        //id
        public String appKey;
        //ID
        public String posId;
        //奖励名称
        public String reward;
        //密钥
        public String seceret;
        //sdk 平台id
        public String sdkAppId;
        //sdk 平台定位id
        public String sdkPosId;
    }

}
