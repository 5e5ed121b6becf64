/*
 * Result of an exchange: a success flag together with the credit and gold values returned with it.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmExchangeResult extends BaseVm {
    public boolean result;
    public int credit;
    public int gold;
}
