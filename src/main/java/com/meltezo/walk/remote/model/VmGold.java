/*
 * Model holding a single gold amount, printed as JSON by BaseVm's toString.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmGold extends BaseVm {
    public int gold;
}
