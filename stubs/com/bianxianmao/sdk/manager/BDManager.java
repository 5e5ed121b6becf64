// Stand-in for BXM (变现猫) SDK com.bianxianmao.sdk.manager.BDManager: init with the app id.
package com.bianxianmao.sdk.manager;

import android.content.Context;

public class BDManager {

    private static final BDManager INSTANCE = new BDManager();

    private Context context;
    private String appId;

    public static BDManager getStance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean issInit() {
        return context != null && appId != null && !appId.trim().isEmpty();
    }
}
