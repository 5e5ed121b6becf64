/*
 * Works out where the process can write files and caches the answers in static fields. initPaths
 * fills them on a TaskExecutor thread, so until it has run the paths are empty and
 * externalStorageWritable is false. getCacheDirectory prefers a probed external directory with
 * more than 30 MiB free.
 */
package nativead.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import ads.mediation.TaskExecutor;

import java.io.File;
import java.util.UUID;

public final class StorageUtils {
    public static String filesDirPath = "";
    public static boolean externalStorageWritable = false;
    public static String cacheDirPath ="";

    // Checks that the directory is writable by creating and removing a random child directory.
    public static File createRandomDir(File parent) {
        // A random UUID name keeps the probe from clashing with real content; any existing entry
        // of that name is removed first.
        File probe = new File(parent, String.valueOf(UUID.randomUUID()));
        if (probe.exists()) {
            probe.delete();
        }
        File result;
        if (probe.mkdirs()) {
            probe.delete();
            // Success returns the parent, not the probe, as an absolute File; failure returns
            // null.
            result = parent.getAbsoluteFile();
        } else {
            result = null;
        }

        return result;
    }

    public static void initPaths(final Context context) {
        TaskExecutor.getInstance().post(new Runnable(){

            @Override
            public final void run() {
                try {
                    filesDirPath = context.getFilesDir().getAbsolutePath() + File.separator;
                    // The permission flag must be set before getCacheDirectory runs, because that
                    // method reads it.
                    int state = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", context.getPackageName());
                    if (state == PackageManager.PERMISSION_GRANTED) {
                        externalStorageWritable = true;
                    } else {
                        externalStorageWritable = false;
                    }
                    cacheDirPath = getCacheDirectory(context);
                } catch (Exception e) {
                    // On failure only the files path is recovered; the other fields keep their
                    // earlier values.
                    filesDirPath = context.getFilesDir().getAbsolutePath() + File.separator;
                }
            }
        });
    }


    public static long getAvailableExternalBytes() {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return 0;
        }
        try {
            long byteSize;
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            byteSize = statFs.getBlockSize();
            long available = statFs.getAvailableBlocks();
            // Free bytes are available blocks times block size, so 1,000,000 blocks of 4096 bytes
            // give 4,096,000,000; an unmounted volume or any error gives 0.
            return available * byteSize;
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Error e2){
        }
        return 0;
    }

    // Falls back to the internal files directory when no usable external directory is found.
    public static String getCacheDirectory(Context context) {
        File dir = null;
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                dir = context.getExternalFilesDir(null);
                if (dir != null) {
                    dir = createRandomDir(dir);
                }
            } catch (Throwable e) {
                dir = null;
            }
        }
        // The space check applies only when write permission is granted, and then it can discard
        // even a directory obtained from getExternalFilesDir.
        if (externalStorageWritable) {
            if (dir == null) {
                File dataDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName());
                dir = createRandomDir(dataDir);
            }
            long availableBytes = getAvailableExternalBytes();
            boolean hasEnoughSpace;
            // 30 * 1024 * 1024 is 31,457,280 bytes; anything at or below that rejects the external
            // directory.
            if (availableBytes > 30 * 1024 * 1024) {
                hasEnoughSpace = true;
            } else {
                hasEnoughSpace = false;
            }
            if (!hasEnoughSpace) {
                dir = null;
            }
        }
        File result;
        if (dir != null && dir.exists()) {
            result = dir;
        } else {
            result = context.getFilesDir().getAbsoluteFile();
        }

        return result.getAbsolutePath();
    }
}
