/*
 * Gson model for the download task config read by AdDownLoadTaskData: a refresh interval in
 * minutes, plus per-source limits, timeouts, gold and popup odds. Config entries are changed at
 * runtime, because addTimes is raised as folder apks are picked.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;
import com.google.gson.annotations.SerializedName;

public class AdDownLoadTaskConfig extends BaseEntity {


    public int[] permitAdType;
    /**
     * Given in minutes. AdDownLoadTaskData turns a positive value into the timer length; for
     * example, 5 gives 300000 ms.
     */
    public int checkpoint;
    public String rewardName;

    public AdTypeConfig adTypeConfig;

    public int playTime;

    /**
     * Keys "2" and "1" serve the two download folders. Keys "1002" and "1011" serve the feed ads
     * taken by tryAddAdData.
     */
    public static class AdTypeConfig extends BaseEntity {
        //穿山甲
        @SerializedName("2")
        public Config tt;
        //广点通
        @SerializedName("1")
        public Config gdt;
        /**
         * 穿山甲信息流
         */
        @SerializedName("1002")
        public Config ad_tt;

        /**
         * 广点通信息流
         */
        @SerializedName("1011")
        public Config ad_gdt;

        /**
         * tbs模板
         */
        @SerializedName("1027")
        public Config ad_tbs;
    }

    public static class Config extends BaseEntity {
        //任务有效时间，单位秒
        public int timeout;
        //已添加的任务数
        public int addTimes;
        //弹窗提醒概率（0-100）
        public int windowShowProbability;
        //任务上限：apk最多添加数量
        public int downloadRemain;
        //默认金币
        public int defaultGold;
        //唤醒奖励金币
        public int wakeupGold;

        //奖励金豆
        public int gold;

    }

}
