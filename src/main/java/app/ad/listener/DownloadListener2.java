/*
 * Callback contract for a download's lifecycle: idle and start, progress given as current and
 * total amounts, then finish, pause, failure and install.
 */
package app.ad.listener;

public interface DownloadListener2 {

    /**
     * 初始化
     */
    void onIdle();

    /**
     * 开始下载
     */
    void onDownLoadStart(String downloadUrl, String targetFilePath);

    /**
     * 正在下载
     */
    void onDownloading(long current, long total);

    /**
     * 下载完成
     */
    void onDownloadFinished();

    /**
     *下载暂停
     */
    void onDownloadPaused();

    /**
     * 下载失败
     */
    void onDownloadFailed();

    void onInstalled();
}
