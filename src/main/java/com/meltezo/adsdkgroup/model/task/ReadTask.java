/*
 * Gson model of one read task, with ad ids, jump rules, display texts and a reward. It also
 * implements Serializable, and every field is a primitive or a String, so instances pass through
 * Java serialization directly.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

import java.io.Serializable;

public class ReadTask extends BaseEntity implements Serializable {

    public int adId;//广告id
    public int adType;//广告类型
    public int posId;//广告位id
    public int jumpTimes;//跳转次数
    public boolean twiceJump;//是否二次跳转
    public int twiceJumpTime;//二次跳转耗时
    public int state;//任务状态
    public String clkUrl;//跳转链接
    public int clickEarnType;//点击奖励方式
    public int openType;//打开方式
    public int readTime;

    public String title;
    public String detail;
    public String buttonDesc;
    public String videoUrlText;
    public String weChatIdText;
    public String qqText;
    public boolean isLucky;
    public String creditName;
    public int rewardGold;//任务金币

}
