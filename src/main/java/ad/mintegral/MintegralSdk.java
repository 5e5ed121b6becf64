/*
 * Static entry point holding one shared MintegralCore; init passes the application context through
 * and always returns true, and isReady reports the core's flag.
 */
package ad.mintegral;

import android.content.Context;

public final class MintegralSdk {
    public static MintegralCore core = new MintegralCore();

    public static boolean init(String appId, Context context) {
        core.init(context.getApplicationContext());
        return true;
    }

    public static String getVersion() {
        return core.getVersion();
    }

    public static boolean isReady() {
        return core.isInitialized();
    }
}
