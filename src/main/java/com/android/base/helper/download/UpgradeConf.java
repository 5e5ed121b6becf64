package com.android.base.helper.download;

import com.android.base.proguard.Keep;

/** Answer of the update check: whether a newer version exists, and where to get it. */
public class UpgradeConf implements Keep {
    public boolean update;
    public String version;
    public String title;
    public String url;
}
