package cn.zenbedex.android.shell.crypto;

import android.util.Log;

/**
 * Logging utility.
 */
public class Logger {

    public static final String logTag = StringDecoder.decode("", "", "");

    public static void logError(String message) {
        Log.e(StringDecoder.decode("", "", ""), message);
    }

    public static void logInfo(String message) {
        Log.i(StringDecoder.decode("", "", ""), message);
    }
}
