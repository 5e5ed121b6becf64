package app.util;

import android.os.Build;

/**
 * The phone maker's ROM, read from the build properties.
 */
public class RomType {

    /**
     * Token of the Xiaomi account, sent with task rewards when set.
     */
    public static String miToken;

    public enum Rom {
        Flyme, Other
    }

    public static Rom getRomType() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        if (display.toLowerCase().contains("flyme") || "meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return Rom.Flyme;
        }
        return Rom.Other;
    }
}
