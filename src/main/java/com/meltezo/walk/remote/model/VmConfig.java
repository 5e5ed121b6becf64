/*
 * Configuration model persisted through ChMmkv. loadConfig returns the stored copy, or a new
 * instance carrying the field defaults below when nothing is stored, so callers never receive
 * null. remember writes the current object back, and later loadConfig calls return what was saved.
 */
package com.meltezo.walk.remote.model;

import com.android.base.helper.ChMmkv;
import com.meltezo.walk.model.BaseVm;

public class VmConfig extends BaseVm implements ChMmkv.Rememberable {

    public static final String TT_AD_DRAW = "1005";

    public TTConfig toutiao;
    /**
     * These starting values are what a caller gets from loadConfig when no stored copy exists.
     */
    public int drawFullScreenClickRatio = 30;
    public int countDown = 3;
    public int skipTimes = 3;
    public int shareImage;
    public Contact consumerServiceConfig;

    public static VmConfig loadConfig() {
        VmConfig local = ChMmkv.loadRememberable(VmConfig.class);
        if (local == null) {
            local = new VmConfig();
        }
        return local;
    }

    public ChMmkv.Rememberable remember() {
        return ChMmkv.saveRememberable(this);
    }

    @Override
    public String getKey() {
        // The key is the fully qualified class name, so it changes if the class is renamed or
        // moved to another package.
        return VmConfig.class.getName();
    }

    public static class Contact extends BaseVm {
        public int type;
        public String contact;
    }

    public static class TTConfig extends BaseVm {
        public String android;
    }
}
