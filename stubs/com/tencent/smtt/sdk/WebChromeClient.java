// Stand-in for Tencent X5's (TBS) com.tencent.smtt.sdk.WebChromeClient: progress and title of the X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
