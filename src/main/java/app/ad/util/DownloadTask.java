/*
 * Downloads a file into a fixed folder on external storage, mirrors its progress in a
 * notification, forwards each event to an optional listener and can start the installer
 * afterwards. The constructor either reports an already finished file at once, or registers the
 * task with DownloadManager by URL and starts FileDownloader under a temporary prefixed name. On
 * success the prefix is stripped by renaming, and on success or failure the task is removed from
 * DownloadManager by URL. The notification id is the task's hashCode, so each update replaces the
 * same notification.
 */
package app.ad.util;

import android.content.Intent;
import android.os.Environment;

import ad.sdk.main.AdSdkManager;
import app.apktask.DownloadNotification;
import app.util.AppUtils;
import app.util.FileUtils;
import app.check.StringUtils;
import app.util.ToastUtils;
import com.meltezo.adsdkgroup.R;

import java.io.File;

public class DownloadTask {
    public String url;
    public String fileName;
    public Intent intent;
    public boolean installAfter;
    public DownloadNotification notification;
    public FileDownloader.DownloadListener2 listener;

    /**
     * Files still downloading carry this prefix, so an unfinished download does not match the
     * presence check for its final name.
     */
    public static String tempPrefix = "TXW-down_";
    public static String downloadDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.downloadSubdir;

    public DownloadTask(String fileName, final String url, final boolean installAfter, FileDownloader.DownloadListener2 listener) {
        if (StringUtils.isNotBlank(fileName)) {
            this.fileName = fileName;
        } else {
            this.fileName = DownloadManager.getFileName(url);
        }
        // If the finished file already exists, the listener gets onSuccess at once, the optional
        // install runs and no task is registered or started; url, listener and the other fields
        // then stay unset.
        File file = new File(downloadDir, this.fileName);
        if (FileUtils.isFilePresent(file)) {
            if (listener != null) listener.onSuccess(file);
            if (installAfter) PackageUtils.installApk(file, AdSdkManager.getInstance().getContext());
            return;
        }
        this.fileName = tempPrefix + this.fileName;

        this.url = url;
        this.installAfter = installAfter;
        this.listener = listener;
        DownloadManager.getInstance().putTask(url, this);
        startDownload();
    }

    public final void startDownload() {
        // The notification's intent reopens the current activity's class and carries the download
        // path, which still includes the temporary prefix; a current activity must exist at this
        // point.
        intent = new Intent(AdSdkManager.getInstance().getContext(), AppUtils.getCurrentActivity().getClass());
        intent.putExtra("notification_install_apk", downloadDir + File.separator + fileName);
        notification = new DownloadNotification(R.layout.sdk_download_progress, intent);
        notification.setIcon(R.mipmap.ic_launcher);
        notification.setImageResource(R.id.image, R.mipmap.ic_launcher);
        notification.setText(R.id.filename, fileName);
        notification.show(hashCode());

        FileDownloader downloader = new FileDownloader();
        downloader.download(url, downloadDir, fileName, new FileDownloader.DownloadListener2() {
            @Override
            public void onReady(long totalLength) {
                intent.putExtra("apk_file_length", totalLength);
                notification.updateIntent(DownloadTask.this.hashCode(), intent);

                if (listener != null) listener.onReady(totalLength);
            }

            @Override
            public void onLoading(long currentLength, long totalLength) {
                // A zero total would divide by zero in the percentage below, so such updates are
                // skipped.
                if (totalLength == 0)
                    return;

                // Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25, shown as 25%.
                int progress = (int) (currentLength * 100 / totalLength);
                notification.setProgress(R.id.progress, 100, progress, false);
                notification.setText(R.id.progress_tip, progress + "%");
                notification.show(DownloadTask.this.hashCode());

                if (listener != null) listener.onLoading(currentLength, totalLength);
            }

            @Override
            public void onSuccess(File file) {
                notification.setProgress(R.id.progress, 100, 100, false);
                notification.setText(R.id.progress_tip, "100%");
                notification.show(DownloadTask.this.hashCode());
                notification.cancel(DownloadTask.this.hashCode());

                // Strips the temporary prefix, so TXW-down_x.apk becomes x.apk; replace removes
                // every occurrence of the prefix in the name.
                File newfile = FileUtils.renameFile(file, file.getName().replace(tempPrefix, ""));
                if (listener != null) listener.onSuccess(newfile);
                if (installAfter) PackageUtils.installApk(newfile, AdSdkManager.getInstance().getContext());
                DownloadManager.getInstance().removeTask(url);
            }

            @Override
            public void onFailure(String error) {
                notification.cancel(DownloadTask.this.hashCode());

                if (listener != null) listener.onFailure(error);
                ToastUtils.showShortToast("下载失败，请稍候重试");
                DownloadManager.getInstance().removeTask(url);
            }
        });
    }
}
