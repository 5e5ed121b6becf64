/*
 * Implements the article SDK's init callback interface without adding members.
 */
package ad.sdk.main;

import com.xiangzi.articlesdk.callback.IXzArticleSdkInitCallback;

public class ArticleSdkInitCallback implements IXzArticleSdkInitCallback {
}
