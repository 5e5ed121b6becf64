// Stand-in for the Zz (com.pw.us) reward SDK's log helper: writes to android.util.Log.
package app.util2;

import android.util.Log;

public class Logger {

    public static void logInfoTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d("Zz", String.valueOf(msg));
    }

    public static void logDebugPair(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
