package cn.zenbedex.android.shell.crypto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences reading with type safety.
 */
public class PrefsReader {

    public static final String defaultPrefsName = StringDecoder.decode("", "", "");

    public static Object getPreference(Context context, String key, Object defaultValue) {
        return getPreference(context, StringDecoder.decode("", "", ""), key, defaultValue);
    }

    public static Object getPreference(Context context, String name, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return getPreference(prefs, key, defaultValue);
    }

    public static Object getPreference(SharedPreferences prefs, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        }
        return null;
    }
}
