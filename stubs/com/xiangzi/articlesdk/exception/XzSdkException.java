// Stand-in for the Xiangzi article SDK's com.xiangzi.articlesdk.exception.XzSdkException.
package com.xiangzi.articlesdk.exception;

public class XzSdkException extends Exception {

    public XzSdkException(String message) {
        super(message);
    }
}
