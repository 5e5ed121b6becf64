/*
 * Response model carrying a single integer result.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmResultInt extends BaseVm {
    public int result;
}
