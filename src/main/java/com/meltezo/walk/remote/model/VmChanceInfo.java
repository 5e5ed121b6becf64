/*
 * Model grouping a level, an unlock field and a dial time left with a nested WithdrawChance that
 * has its own time left and cash amount.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmChanceInfo extends BaseVm {
    public int level;
    public WithdrawChance withdrawChance;
    public int unLockNextChange;
    public long dialLeftTime;

    public static class WithdrawChance extends BaseVm {
        public long leftTime;
        public int cash;
    }
}
