package com.meltezo.adsdkgroup.view.jsbridge;

/**
 * Sends the app's reply to a page message back to the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
