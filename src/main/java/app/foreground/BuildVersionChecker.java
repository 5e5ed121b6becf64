/*
 * Reports whether the device runs Android 8.0 (API 26) or later.
 */
package app.foreground;

import android.os.Build;

public class BuildVersionChecker {

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
