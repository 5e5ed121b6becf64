package app.cleanup;

import android.content.Context;

import app.util.FileUtils;

import java.io.File;

/**
 * Empties the app's cache directories (internal, external, web view); with withFiles the private
 * files directory too.
 */
public class DataCleaner {

    public static void clean(Context context, boolean withFiles) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
        clearDir(new File(context.getApplicationInfo().dataDir, "app_webview"));
        if (withFiles) {
            clearDir(context.getFilesDir());
        }
    }

    private static void clearDir(File dir) {
        if (dir == null) {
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
