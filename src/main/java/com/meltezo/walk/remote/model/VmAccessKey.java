/*
 * Model holding a single access key string.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

public class VmAccessKey extends BaseVm {
    public String accessKey;
}
