package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ad.sdk.main.AdSdkManager;

import java.io.File;

public class FileUtils {

    /**
     * Version name of the context's package, "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Label of the app that the ad SDK was initialised with.
     */
    public static String getAppLabel() {
        Context context = AdSdkManager.getInstance().getContext();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static boolean isFilePresent(File file) {
        return file != null && file.exists();
    }

    /**
     * Renames the file within its folder; gives the renamed file, or the old one if that fails.
     */
    public static File renameFile(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        return file.renameTo(target) ? target : file;
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
