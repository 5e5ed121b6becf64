/*
 * Switch model persisted through ChMmkv the same way as VmConfig. loadNetSwitch returns the stored
 * instance, or a new one whose fields all hold Java defaults (false or null) when nothing is
 * stored. remember saves the current state for later loads.
 */
package com.meltezo.walk.remote.model;

import com.android.base.helper.ChMmkv;
import com.meltezo.walk.model.BaseVm;

public class VmNetSwitch extends BaseVm implements ChMmkv.Rememberable {

    public boolean update;
    public String title;
    public String version;
    public String url;
    public boolean remote;
    public boolean security;

    public static VmNetSwitch loadNetSwitch() {
        VmNetSwitch name = ChMmkv.loadRememberable(VmNetSwitch.class);
        if (name == null) {
            name = new VmNetSwitch();
        }
        return name;
    }

    public ChMmkv.Rememberable remember() {
        return ChMmkv.saveRememberable(this);
    }

    @Override
    public String getKey() {
        // Fully qualified class name as key, so it differs from VmConfig's key.
        return VmNetSwitch.class.getName();
    }
}
