/*
 * Builds backend request URLs by picking a debug or release base from AdSdkManager's debug flag,
 * passing it through AppConfig.backend, and appending the path unchanged.
 */
package app.ad.util;

import ad.sdk.main.AdSdkManager;
import app.config.AppConfig;

public class UrlBuilder {
    /**
     * 构建接口URL
     */
    public static String buildUrl(String path) {
        StringBuilder b = new StringBuilder();
        b.append(AppConfig.backend(AdSdkManager.getInstance().isDebug() ? "http://businesssdk.examplecorp-test.example/" :
                "https://businesssdk.examplecorp.example/")).append(path);
        return b.toString();
    }

    /**
     * 构建接口URL
     */
    public static String buildBpApiUrl(String path) {
        // Same pattern for the second backend; both default bases end in "/", and path is appended
        // as given.
        StringBuilder b = new StringBuilder();
        b.append(AppConfig.backend(AdSdkManager.getInstance().isDebug() ? "https://bp-api.examplecorp-test.example/" :
                "https://bp-api.examplecorp.example/")).append(path);
        return b.toString();
    }
}
