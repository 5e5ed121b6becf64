// Stand-in for TopOn (AnyThink) SDK internal: its log utility (CommonLogUtil), also named
// adsdk.core.common.util.CommonUtil.AdLogger.
package ads.mediation;

import android.util.Log;

public class AdLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
