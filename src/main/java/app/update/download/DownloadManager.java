/*
 * Tracks running downloads in a map keyed by URL and starts new ones through enqueue. enqueue
 * turns away an empty URL, or one already in the map, with a toast, then creates a DownloadTask.
 * The task adds itself through addTask and removes itself from its own success or failure
 * callback. While its entry exists, the same URL cannot be enqueued again. One shared instance is
 * reached through getInstance.
 */
package app.update.download;

import app.check.StringUtils;
import app.ui.ToastUtil;

import com.android.base.application.BaseApp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    public Map<String, DownloadTask> tasks = new HashMap<>();
    public static final String apkDir = BaseApp.instance().getName() + File.separator + "apk";

    public static String toFileName(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        String s = url.substring(url.lastIndexOf("/") + 1);
        // 文件名过长时只保留最后100个字符
        if (s.length() > 200) {
            s = s.substring(s.length() - 100);
        }
        return s;
    }

    public static final class Holder {
        public static DownloadManager instance = new DownloadManager();

        public static DownloadManager getInstance() {
            return instance;
        }
    }

    public static DownloadManager getInstance() {
        return Holder.getInstance();
    }

    public void addTask(String url, DownloadTask task) {
        tasks.put(url, task);
    }

    public boolean startDownload(String url) {
        return enqueue(null, url, true, null);
    }

    public boolean startDownloadWithListener(String url, Downloader.DownloadListener listener) {
        return enqueue(null, url, true, listener);
    }

    /**
     * destPath is handed to DownloadTask as its file name, so null means the name is taken from
     * the URL. Returns true even when that file already exists and no download starts.
     */
    public final synchronized boolean enqueue(String destPath, String url, boolean autoInstall,
                                              Downloader.DownloadListener listener) {
        if (StringUtils.isEmpty(url)) {
            ToastUtil.show("无下载地址");
            return false;
        }
        if (isDownloading(url)) {
            ToastUtil.show("正在下载中");
            return false;
        }
        new DownloadTask(destPath, url, autoInstall, listener);
        return true;
    }

    public boolean isDownloading(String url) {
        return tasks.containsKey(url);
    }

    public DownloadTask removeTask(String url) {
        return tasks.remove(url);
    }
}
