/*
 * Writes debug logs under TAG, but only while the static enabled flag is true.
 */
package app.ad.util;

import android.util.Log;

public class AdLog {

    public static String TAG = "adSdk";
    public static boolean enabled = false;

    public static void log(String log) {
        if (enabled) {
            Log.d(TAG, log);
        }
    }
}
