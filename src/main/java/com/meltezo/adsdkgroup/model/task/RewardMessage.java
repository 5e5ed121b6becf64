package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

/**
 * 获取激励视频后返回的信息
 */
public class RewardMessage extends BaseEntity {
    //奖励金币数量
    public int gold;
    //倒计时时间
    public int buildRemain;
}
