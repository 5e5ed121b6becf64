/*
 * Runs one download. The constructor either stops early on a finished file or registers with
 * DownloadManager and starts fetching. startDownload wires Downloader's callbacks into a progress
 * notification, the caller's listener, an optional install and removal from the manager. The file
 * is written under filePrefix plus the name and renamed without the prefix on success, so an
 * unprefixed file in saveDir marks a completed download.
 */
package app.update.download;

import android.content.Intent;
import android.os.Environment;

import app.check.StringUtils;
import app.ad.util.PackageUtils;
import app.apktask.DownloadNotification;
import app.util.FileUtils;
import app.ui.ToastUtil;

import com.android.base.R;
import com.android.base.application.BaseApp;
import com.android.base.controller.BaseActivity;

import java.io.File;

public class DownloadTask {

    public String url;

    public static String saveDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir;
    public static String filePrefix = "Example-down_";
    public String fileName;

    public boolean autoInstall;
    public Downloader.DownloadListener listener;

    public Intent intent;
    public DownloadNotification notification;

    public DownloadTask(String fileName, String url, boolean autoInstall, Downloader.DownloadListener listener) {
        if (StringUtils.isNotEmpty(fileName)) {
            this.fileName = fileName;
        } else {
            this.fileName = DownloadManager.toFileName(url);
        }
        // The check uses the unprefixed name. If that file exists, it is reported and optionally
        // installed, and the task returns without registering, so the URL stays free and the url,
        // listener and notification fields stay null.
        File file = new File(saveDir, this.fileName);
        if (FileUtils.isFilePresent(file)) {
            if (listener != null) {
                listener.onSuccess(file);
            }
            if (autoInstall) {
                PackageUtils.installApk(file, BaseApp.instance());
            }
            return;
        }
        // Example: "app.apk" becomes "Example-down_app.apk" for the transfer. Registering before
        // the transfer starts lets isDownloading turn away a second enqueue of the same URL.
        this.fileName = filePrefix + this.fileName;
        this.url = url;
        this.autoInstall = autoInstall;
        this.listener = listener;
        DownloadManager.getInstance().addTask(url, this);
        startDownload();
    }


    public final void startDownload() {
        // The extra holds the full path under the name set at this point, prefix included; onReady
        // later adds the length. The task's hashCode is the notification id for every show, update
        // and cancel.
        Intent intent = new Intent(BaseApp.instance(), BaseActivity.class);
        intent.putExtra("notification_install_apk", saveDir + File.separator + fileName);
        this.intent = intent;
        DownloadNotification builder = new DownloadNotification(R.layout.download_progress, intent);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setImageResource(R.id.image, R.mipmap.ic_launcher);
        builder.setText(R.id.filename, fileName);
        this.notification = builder;
        notification.show(hashCode());
        new Downloader().download(url, saveDir, fileName, new Downloader.DownloadListener() {
            @Override
            public void onReady(long total) {
                intent.putExtra("apk_file_length", total);
                notification.updateIntent(DownloadTask.this.hashCode(), intent);
                if (listener != null) {
                    listener.onReady(total);
                }
            }

            @Override
            public void onLoading(long current, long total) {
                // Guards the division below. Example: current 512 of total 2048 gives 512*100/2048
                // = 25; multiplying first in long arithmetic keeps whole-percent precision.
                if (total == 0) {
                    return;
                }
                int progress = (int) (current * 100 / total);
                notification.setProgress(R.id.progress, 100, progress, false);
                notification.setText(R.id.progress_tip, progress + "%");
                notification.show(DownloadTask.this.hashCode());
                if (listener != null) {
                    listener.onLoading(current, total);
                }
            }

            @Override
            public void onSuccess(File file) {
                notification.setProgress(R.id.progress, 100, 100, false);
                notification.setText(R.id.progress_tip, "100%");
                notification.show(DownloadTask.this.hashCode());

                notification.cancel(DownloadTask.this.hashCode());
                // replace strips every occurrence of the prefix, turning "Example-down_app.apk"
                // back into "app.apk". The listener and the installer both receive the renamed
                // file.
                file = FileUtils.renameFile(file, file.getName().replace(filePrefix,""));
                if (listener != null) {
                    listener.onSuccess(file);
                }
                if (autoInstall) {
                    PackageUtils.installApk(file, BaseApp.instance());
                }
                // Removing the URL lets it be enqueued again, and that enqueue finds the renamed
                // file and skips the download.
                DownloadManager.getInstance().removeTask(url);
            }

            @Override
            public void onFailure(String error) {
                notification.cancel(DownloadTask.this.hashCode());
                if (listener != null) {
                    listener.onFailure(error);
                }
                ToastUtil.show("下载失败，请稍候重试");
                // On failure the prefixed partial file stays in saveDir; the next attempt's
                // writeToFile deletes it before writing.
                DownloadManager.getInstance().removeTask(url);
            }
        });
    }
}
