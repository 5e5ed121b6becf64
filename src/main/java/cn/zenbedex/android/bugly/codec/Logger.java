package cn.zenbedex.android.bugly.codec;

import android.util.Log;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public class Logger {
    public static final String TAG = StringDecoder.decode("", "", "");

    public static boolean debugEnabled = false;

    public static void log(String message) {
        if (debugEnabled) {
            Log.d(StringDecoder.decode("", "", ""), message);
        }
    }

    public static void logFormat(String message, Object... args) {
        log(String.format(message, args));
    }
}
