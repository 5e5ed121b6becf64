package app.net.callback;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * The bridge's URL protocol: the page signals queued messages with "yy://__QUEUE_MESSAGE__/" and
 * answers a native fetch with "yy://return/<callbackId>/<url-encoded data>".
 */
public class BridgeUtil {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";
    public static final String ASSET_JS = "WebViewJavascriptBridge.js";

    public static String extractCallbackId(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    public static String extractResponseData(String url) {
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return "";
        }
        try {
            return URLDecoder.decode(rest.substring(slash + 1), "UTF-8");
        } catch (Exception e) {
            return rest.substring(slash + 1);
        }
    }

    /**
     * The name of the bridge function a "javascript:" URL calls, which the page's answer carries
     * as its callback id ("javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue").
     */
    public static String generateCallbackId(String jsUrl) {
        String name = jsUrl.startsWith(JS_PREFIX) ? jsUrl.substring(JS_PREFIX.length()) : jsUrl;
        int paren = name.indexOf('(');
        return paren < 0 ? name : name.substring(0, paren);
    }

    /**
     * The bridge script from the app's assets as a "javascript:" URL to load into the page, or
     * null when it can't be read.
     */
    public static String bridgeScript(Context context) {
        try (InputStream in = context.getAssets().open(ASSET_JS)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return "javascript:" + out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
