/*
 * Named ARGB color constants, parsed once from hex strings when the class loads, for use as shared
 * UI colors.
 */
package app.helper;

import android.graphics.Color;

/**
 * 颜色调色板
 */
public class ColorPalette {

    /**
     * Color.parseColor throws on a malformed string, which would fail initialization of the whole
     * class.
     */
    public static final int cyan = Color.parseColor("#00F6FF");
    public static final int yellow = Color.parseColor("#FFEB00");
    public static final int magenta = Color.parseColor("#FD00FF");
    public static final int orange = Color.parseColor("#FF743A");

    static {
        Color.parseColor("#FF6C00");
    }

    public static final int brown = Color.parseColor("#B33000");
    public static final int red = Color.parseColor("#FC3B40");
    public static final int darkRed = Color.parseColor("#D62432");
    public static final int lightYellow = Color.parseColor("#F6F056");

}
