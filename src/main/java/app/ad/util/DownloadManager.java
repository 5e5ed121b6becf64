/*
 * Keeps a process-wide map of download tasks keyed by URL, and starts new tasks while refusing a
 * blank URL or one already registered. The three public start methods differ only in the install
 * flag and listener they pass to DownloadTask, and the filename is always null. doDownload does
 * not register the task itself, so duplicate detection depends on tasks being added through
 * putTask and dropped through removeTask.
 */
package app.ad.util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Nullable;

import app.check.StringUtils;

public class DownloadManager {
    /**
     * Relative subdirectory for downloaded packages, joined with the platform path separator.
     */
    public static final String downloadSubdir = "examplecorp" + File.separator + "apk";

    public static DownloadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private Map<String, DownloadTask> sessions = new HashMap<>();

    /**
     * Takes the text after the last "/", or the whole URL when there is none, and any query string
     * stays in the name. A name over 200 characters is cut to its last 100, so a 250-character
     * name keeps characters 150 to 249.
     */
    public static String getFileName(String url) {
        if (StringUtils.isBlank(url)) return null;
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.length() > 200) name = name.substring(name.length() - 100);
        return name;
    }

    public void putTask(String url, DownloadTask downloadTask) {
        sessions.put(url, downloadTask);
    }

    public boolean startDownload(String url) {
        return doDownload(null, url, true, null);
    }

    public boolean startDownloadWithListener(@Nullable String url, FileDownloader.DownloadListener2 downLoadListener) {
        return doDownload(null, url, true, downLoadListener);
    }

    public boolean startSilentDownload(@Nullable String url, FileDownloader.DownloadListener2 downLoadListener) {
        return doDownload(null, url, false, downLoadListener);
    }

    /**
     * Returns true once a DownloadTask has been constructed, not when the download finishes.
     */
    private synchronized boolean doDownload(String filename, String url, boolean install, @Nullable
            FileDownloader.DownloadListener2 downLoadListener) {
        if (StringUtils.isBlank(url)) return false;
        if (hasTask(url)) return false;

        // create download task
        new DownloadTask(filename, url, install, downLoadListener);
        return true;
    }

    public boolean hasTask(String url) {
        return sessions.containsKey(url);
    }

    public DownloadTask removeTask(String url) {
        return sessions.remove(url);
    }

    private static final class SingletonHolder {
        private static DownloadManager instance = new DownloadManager();
        public static DownloadManager getInstance(){
            return instance;
        }
    }
}
