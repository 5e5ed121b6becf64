package cn.zenbedex.android.bugly.config;

import cn.zenbedex.android.shell.crypto.StringDecoder;

public class UrlConfig {

    public static String primaryKey = StringDecoder.decode("", "", "");
    public static String secondaryKey = StringDecoder.decode("", "", "");

    public static boolean useDebugUrl = false;
    public static boolean useTestUrl = false;

    public static String releaseUrl = StringDecoder.decode("", "", "");
    public static String debugUrl = StringDecoder.decode("", "", "");

    public static String getUrl() {
        if (UrlConfig.useTestUrl || UrlConfig.useDebugUrl) {
            return debugUrl;
        }
        return releaseUrl;
    }
}
