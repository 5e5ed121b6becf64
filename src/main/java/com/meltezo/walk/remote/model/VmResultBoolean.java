/*
 * Response model carrying a single success flag.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmResultBoolean extends BaseVm {
    public boolean success;
}
