/*
 * Gives static access to the default SharedPreferences, with getters whose optional trailing
 * argument is the default.
 */
package app.ad.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils {
    /**
     * Null until init runs, so every other method throws if called before init.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /**
     * getString(k) with no default gives null, getString(k, a) gives a, and any further arguments
     * are ignored.
     */
    public static String getString(String key, String... defValue) {
        return prefs.getString(key, defValue.length > 0 ? defValue[0] : null);
    }

    public static boolean getBoolean(String key, boolean... defValue) {
        return prefs.getBoolean(key, defValue.length > 0 ? defValue[0] : false);
    }

    public static int getInt(String key, int... defValue) {
        return prefs.getInt(key, defValue.length > 0 ? defValue[0] : 0);
    }

    public static long getLong(String key, long... defValue) {
        return prefs.getLong(key, defValue.length > 0 ? defValue[0] : 0);
    }

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
