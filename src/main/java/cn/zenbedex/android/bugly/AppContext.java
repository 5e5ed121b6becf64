package cn.zenbedex.android.bugly;

import android.content.Context;

/**
 * The application context of the crash-log part; init is called once before the first log is
 * written or uploaded.
 */
public class AppContext {

    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
