package app.ad.listener;

import android.view.View;

/**
 * Full-screen ad lifecycle, covering playback, progress, click, close, download and install.
 */
public interface AdFullListener {
    // 广告开始播放
    void onStart();

    // 广告暂停播放
    void onPause();

    // 播放进度回调
    void onProgress(long current, long total);

    // 广告播放结束
    void onFinish();

    // 广告被点击
    void onAdClick(View view);

    // 广告已经显示
    void onAdShow();

    // 广告关闭
    void onAdClose();

    // 广告下载完成，尚未安装
    void onDownloadFinished();

    // 广告安装完成
    void onInstalled();

    // 视频广告播放完成
    void onVideoComplete();

    // 广告被跳过
    default void onAdSkip() {
    }
}
