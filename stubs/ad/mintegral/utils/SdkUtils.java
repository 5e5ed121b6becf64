// Stand-in for Mintegral's internal SdkUtils (ad.mintegral.utils): keeps the application context.
package ad.mintegral.utils;

import android.content.Context;

public final class SdkUtils {

    static Context appContext;

    private SdkUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
