/*
 * Wraps one Read60Cache payload: live read tasks in adCaches, expired ones in invalidAds, plus
 * reward and credit names and the user's gold.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

import java.util.List;

/**
 * 阅读赚钱数据
 */
public class TaskWall extends BaseEntity {

    public Read60Cache read60Cache;
    public class Read60Cache extends BaseEntity {

        public String rewardName;//奖励名称
        public int readTaskType;//阅读任务类型
        public String creditName;//货币名称
        public List<ReadTask> adCaches;//广告资源列表
        public List<ReadTask> invalidAds;//失效的广告资源列表
        public int ownGold; //自己拥有的金币


    }
}
