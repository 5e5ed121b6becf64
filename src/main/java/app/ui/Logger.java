/*
 * Writes Android log lines whose parts are joined with spaces, filtered by one shared static
 * level. A line is written only when level is at or below that call's own threshold, so a lower
 * level gives more output.
 */
package app.ui;

import android.util.Log;

import app.check.CollectionUtils;
import app.config.AppConfig;

public class Logger {

    private static  final int     VERBOSE = 1;
    private static  final int     DEBUG   = 2;
    private static  final int     INFO    = 3;
    private static  final int     ERROR   = 5;
    /**
     * Set through resolveLevel(false), so level starts at ERROR (5). Error lines pass (5 <= 5),
     * while debug lines (5 <= 2) and info lines (5 <= 3) are dropped.
     */
    public static               int       level = resolveLevel(false);
    public static               String     tag = AppConfig.logTag;

    public static void debugDefault(Object ...messageLines){
        debugTag("meltezo_log" ,messageLines);
    }

    public static void debug(Object ...messageLines) {
        debugTag(tag ,messageLines);
    }

    public static void debugTag(String tag, Object ...messageLines){
        if (level <= DEBUG) {
            Log.d(tag, CollectionUtils.joinWithSpace(messageLines));
        }
    }

    public static void error(Object ...messageLines){
        errorTag(tag ,messageLines);
    }

    public static void errorTag(String tag, Object ...messageLines){
        if (level <= ERROR){
            Log.e(tag, CollectionUtils.joinWithSpace(messageLines));
        }
    }

    public static void infoTag(String tag, Object ...messageLines){
        if (level <= INFO) {
            Log.i(tag, CollectionUtils.joinWithSpace(messageLines) );
        }
    }


    /**
     * Sets the shared level as a side effect as well as returning it. Passing true gives VERBOSE
     * (1), which lets debug, info and error lines through.
     */
    public static int resolveLevel(boolean debug) {
        level = debug ? VERBOSE : ERROR;
        return level;
    }

}
