package cn.zenbedex.android.shell.common;

import cn.zenbedex.android.shell.crypto.Logger;

/**
 * Where the shell helpers report the errors they catch.
 */
public class CollectorError {

    public enum TYPE {
        ERROR_SDCARD_FILE
    }

    public static void catchErr(Exception e) {
        Logger.logError(String.valueOf(e));
    }

    public static void addError(TYPE type, String message) {
        Logger.logError(type + message);
    }
}
