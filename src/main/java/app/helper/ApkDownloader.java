/*
 * Starts an APK download through the shared download manager and installs the finished file using
 * the application instance as context; ready, progress and failure callbacks do nothing. The toast
 * appears right after the download is requested, whatever its outcome.
 */
package app.helper;

import app.ad.util.PackageUtils;
import app.ui.ToastUtil;
import app.update.download.DownloadManager;
import app.update.download.Downloader;

import com.android.base.application.BaseApp;

import java.io.File;

public class ApkDownloader {

    public static void downloadApk(String link) {
        DownloadManager.getInstance().startDownloadWithListener(link, new Downloader.DownloadListener() {
            @Override
            public void onReady(long length) {

            }

            @Override
            public void onLoading(long total, long length) {

            }

            @Override
            public void onSuccess(File file) {
                PackageUtils.installApk(file, BaseApp.instance());
            }

            @Override
            public void onFailure(String message) {
            }
        });

        ToastUtil.show("已开始下载, 请稍后");
    }

}
