/*
 * Plain BaseEntity data holder for a video reward's name, count, time and percentage.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

public class VideoRewardConfig extends BaseEntity {

    public String rewardName;
    public int rewardNum;
    public int remainTime;
    public int popPercent;
}
