/*
 * Describes a download that may carry an award, with the package it installs, a source value, an
 * interval and callbacks for the finished download and the install.
 */
package app.download;

import app.util.Callback;

public interface DownloadTask {
    boolean hasAward();

    int interval();

    /**
     * 是否已经下载完毕
     */
    boolean isDownloaded();

    String packageName();
    void setPackageName(String packageName);

    int source();

    Callback downloadedCall();

    void onInstalled();
}
