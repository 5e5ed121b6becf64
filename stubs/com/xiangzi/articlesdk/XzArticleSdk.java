// Stand-in for the Xiangzi article SDK's com.xiangzi.articlesdk.XzArticleSdk: init with the app
// and its ids (the WeChat API handle is taken as a plain Object).
package com.xiangzi.articlesdk;

import android.app.Application;

public class XzArticleSdk {

    private static final XzArticleSdk INSTANCE = new XzArticleSdk();

    private Application application;
    private String appId;

    public static XzArticleSdk get() {
        return INSTANCE;
    }

    public void init(Application application, Object wxApi, String appId, String appKey) {
        this.application = application;
        this.appId = appId;
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        return appId;
    }
}
