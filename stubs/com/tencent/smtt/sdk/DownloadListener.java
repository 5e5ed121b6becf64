// Stand-in for Tencent X5's (TBS) com.tencent.smtt.sdk.DownloadListener: a download the page asks for.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
