// Stand-in for the Xiangzi article SDK's com.xiangzi.articlesdk.core.XzArticleCoreImpl: the user
// the articles are credited to, and the article list screen.
package com.xiangzi.articlesdk.core;

import android.app.Activity;
import android.content.Intent;

import com.xiangzi.articlesdk.ArticleListActivity;
import com.xiangzi.articlesdk.XzArticleSdk;
import com.xiangzi.articlesdk.callback.IXzArticleSdkInitCallback;
import com.xiangzi.articlesdk.exception.XzSdkException;

public class XzArticleCoreImpl {

    private static final XzArticleCoreImpl INSTANCE = new XzArticleCoreImpl();

    private String userId;
    private String reward;
    private String creditName;

    public static XzArticleCoreImpl get() {
        return INSTANCE;
    }

    public void initUser(String userId, String reward, String creditName, IXzArticleSdkInitCallback callback)
            throws XzSdkException {
        if (XzArticleSdk.get().getApplication() == null) {
            throw new XzSdkException("XzArticleSdk.init was not called");
        }
        if (userId == null || userId.trim().isEmpty()) {
            throw new XzSdkException("empty user id");
        }
        this.userId = userId;
        this.reward = reward;
        this.creditName = creditName;
    }

    public void openArticleListActivity(Activity activity) {
        if (activity == null || userId == null) {
            return;
        }
        activity.startActivity(new Intent(activity, ArticleListActivity.class)
                .putExtra(ArticleListActivity.EXTRA_TEXT, "user " + userId + " \u00b7 " + reward + " "
                        + (creditName == null ? "" : creditName) + " \u00b7 app " + XzArticleSdk.get().getAppId()));
    }
}
