/*
 * Singleton that owns an h5Resource folder under the app's external cache directory and deletes
 * cached files. The holder class creates the instance on the first getInstance call, and that
 * construction creates the folder. Deletion is pushed to a background task when called on the main
 * thread and runs inline otherwise.
 */
package app.helper;

import android.os.Looper;
import android.text.TextUtils;

import app.ui.BackgroundTask;
import app.util.FileUtils;
import app.ui.ThreadUtils;
import app.update.download.DownloadTask;

import com.android.base.application.BaseApp;

import java.io.File;

public class H5ResourceCache {

    /**
     *缓存目录 /sdcard/Android/data/$package_name/cache/h5Resource
     */
    public final String cacheDir;

    private H5ResourceCache() {
        // The directory path is fixed at construction; ensureCacheDir can be called again if the
        // folder is removed later, for example by clearDefaultCache.
        cacheDir = BaseApp.instance().getExternalCacheDir() + File.separator + "h5Resource";
        ensureCacheDir();
    }

    public final void ensureCacheDir() {
        File cachePath = new File(cacheDir);
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
    }

    public static class H5ResourceHolder {
        public static H5ResourceCache instance = new H5ResourceCache();
    }

    public static H5ResourceCache getInstance() {
        return H5ResourceHolder.instance;
    }

    /**
     * Clears the download save directory, not the h5Resource folder.
     */
    public void clearResources() {
        deletePath(DownloadTask.saveDir);
    }

    public void deletePath(final String path) {
        // Null or empty paths are ignored.
        if (TextUtils.isEmpty(path))
            return;
        try {
            // Recursive deletion does disk I/O, so on the UI thread it is handed to ThreadUtils to
            // avoid blocking.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadUtils.execute(new BackgroundTask() {

                    @Override
                    public void doInBackground() {
                        FileUtils.deleteRecursively(new File(path));
                    }
                });
            } else {
                FileUtils.deleteRecursively(new File(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除h5缓存目录资源
     */
    public void clearDefaultCache() {
        deletePath(getCacheDir());
    }

    public String getCacheDir() {
        return cacheDir;
    }
}
