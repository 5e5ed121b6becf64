/*
 * Walk page model with bubbles, progress info, ad and active-day counters; calcWalkGold turns the
 * steps walked since the last claim into claimable gold.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

import java.util.List;

public class VmWalkIndex extends BaseVm {

    public List<Bubble> bubbleList;
    public WalkProgressInfo walkProgressInfo;
    public int adTimes;
    public int activeDays;
    public int activeDefine;
    /*
     * 上次已领取步数
     * */
    public int lastStep;
    public int extraWalkGold;

    /*
     * 可领取的步数金币数
     * */
    public int calcWalkGold(int currentStep) {
        // One gold per two steps beyond lastStep, truncated, floored at 0 and capped at 1000; e.g.
        // lastStep 2000 and current 3501 give 1501/2 = 750, fewer steps than lastStep give 0.
        return Math.min(Math.max(0, (currentStep - lastStep) / 2), 1000);
    }

    public static class WalkProgressInfo extends BaseVm {
        public List<Integer> goldList;
        public int nextId;
        public List<Integer> enableReward;
    }

    public static class Bubble extends BaseVm {
        public int id;
        public int gold;
    }
}
