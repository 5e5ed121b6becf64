// Stand-in for the Xiangzi article SDK's com.xiangzi.articlesdk.callback.IXzArticleSdkInitCallback
// (the project implements it with no methods).
package com.xiangzi.articlesdk.callback;

public interface IXzArticleSdkInitCallback {
}
