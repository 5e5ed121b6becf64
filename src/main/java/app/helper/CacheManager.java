package app.helper;

import com.android.base.application.BaseApp;
import com.bumptech.glide.Glide;

import app.util.FileUtils;
import app.ui.ThreadUtils;

import java.io.File;

/**
 * The caches the settings screen clears: Glide's images and any directory handed to delete.
 */
public class CacheManager {

    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Glide's memory cache now, its disk cache on a background thread (Glide requires that).
     */
    public void clear() {
        final Glide glide = Glide.get(BaseApp.instance());
        glide.clearMemory();
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
    }

    /**
     * Deletes what the directory holds, and the directory itself when deleteRoot is true.
     */
    public void delete(String path, boolean deleteRoot) {
        File dir = new File(path);
        if (deleteRoot) {
            FileUtils.deleteRecursively(dir);
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.deleteRecursively(child);
            }
        }
    }
}
