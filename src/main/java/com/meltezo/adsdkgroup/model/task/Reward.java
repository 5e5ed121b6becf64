/*
 * Plain record of an ad id, its type and an integer reward.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

/**
 * 获取激励视频后返回的信息
 */
public class Reward extends BaseEntity {
    public int adId;
    public int adType;
    public int reward;
}
