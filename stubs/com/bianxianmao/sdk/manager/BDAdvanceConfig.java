// Stand-in for BXM (变现猫) SDK com.bianxianmao.sdk.manager.BDAdvanceConfig: the app-wide settings.
package com.bianxianmao.sdk.manager;

public class BDAdvanceConfig {

    private static final BDAdvanceConfig INSTANCE = new BDAdvanceConfig();

    private String appName;
    private boolean debug;
    private boolean audit;

    public static BDAdvanceConfig getInstance() {
        return INSTANCE;
    }

    public BDAdvanceConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public BDAdvanceConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BDAdvanceConfig enableAudit(boolean audit) {
        this.audit = audit;
        return this;
    }
}
