/*
 * Plain data model of invite and ad counts, progress against a target, active-day figures and a
 * chance flag.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmUserCondition extends BaseVm {
    public int inviteCount;
    public int historyAdTimes;
    public int progress;
    public int target;
    public int activeDays;
    public int activeDefine;
    public boolean hasChance;
}
