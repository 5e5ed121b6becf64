/*
 * Picks how the foreground package is detected: the running-task list before Android 5.0, usage
 * statistics when PackageUtils.isOnlyAppRunning() holds, and the running-process list otherwise.
 */
package app.foreground;

import android.os.Build;

import app.ad.util.PackageUtils;
import app.download.ForegroundPackageProvider;

public class ForegroundPackageProviderFactory {

    @SuppressWarnings("WeakerAccess")
    public static ForegroundPackageProvider create() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new RunningTaskProvider();
        }
        if (PackageUtils.isOnlyAppRunning()) {
            return new UsageStatsProvider();
        }
        return new RunningAppProcessProvider();
    }

}
