package app.config;

import android.content.Context;

import app.ui.NetworkState;

/**
 * Device and install values sent with every request (CommonParams headers, UrlBuilder/UrlSigner
 * query, analytics). Retrofit refuses null header values, so each one starts non-null; the start-up
 * (AppInitializer) fills in what the device offers.
 */
public class AppConfig {

    /**
     * System property that points every backend host the code names at one address, e.g.
     * -Dwalk.backend=http://127.0.0.1:8080/ ; when it is not set, the code's own hosts stay.
     */
    public static final String BACKEND = "walk.backend";

    public static String imei = "";
    public static String deviceId = "";
    public static String mac = "";
    public static String channel = "default";
    public static String activeChannel = "default";
    public static String appVersion = "1.0.0";
    public static String logTag = "walk";

    /** The network as last seen by checkNetwork (at start and on each connectivity change). */
    public static NetworkState network = new NetworkState();

    public static void checkNetwork(Context context) {
        network = NetworkState.fromContext(context);
    }

    /**
     * The url with its scheme and host replaced by the walk.backend address; the path stays, so
     * "https://fe.host/vitalityWalk/" becomes "http://127.0.0.1:8080/vitalityWalk/".
     */
    public static String backend(String url) {
        String backend = System.getProperty(BACKEND);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        return (backend.endsWith("/") ? backend : backend + "/") + path;
    }
}
