/*
 * Withdraw result: a success flag, a message and an amount.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmWithdrawResult extends BaseVm {
    public boolean success;
    public String message;
    public int amount;
}
