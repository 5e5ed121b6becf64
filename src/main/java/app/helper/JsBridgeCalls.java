/*
 * Sends named events to the page in a BridgeWebView. Each method builds a JsBridgeData with a
 * handler name and parameters, serializes it to JSON and passes it to callHandler. A null web view
 * makes every call a no-op.
 */
package app.helper;

import com.android.base.jsbridge.BridgeWebView;
import com.meltezo.walk.js.JsBridgeData;

public class JsBridgeCalls {

    public static void reportAppState(BridgeWebView webview, int state) {
        if (null == webview) {
            return;
        }
        JsBridgeData data = new JsBridgeData("reportAppState");
        data.putParam("state", state);
        webview.callHandler(data.toJson());
    }

    public static void shareComplete(BridgeWebView webView) {
        if (null == webView) {
            return;
        }
        JsBridgeData data = new JsBridgeData("shareComplete");
        webView.callHandler(data.toJson());
    }

    public static void readComplete(BridgeWebView webView, String taskId) {
        if (null == webView) {
            return;
        }
        JsBridgeData data = new JsBridgeData("readComplete");
        data.putParam("taskId", taskId);
        webView.callHandler(data.toJson());
    }

    public static void closeAdWithFlag(BridgeWebView webview, boolean canFinish) {
        if (null == webview) {
            return;
        }
        JsBridgeData data = new JsBridgeData("closeAd");
        // canFinish maps to the string "1", otherwise to "2". closeAdFinal sends the integer 3
        // under the same key and handler name.
        data.putParam("type", canFinish ? "1" : "2");
        webview.callHandler(data.toJson());
    }

    public static void closeAdFinal(BridgeWebView webview) {
        if (null == webview) {
            return;
        }
        JsBridgeData data = new JsBridgeData("closeAd");
        data.putParam("type", 3);
        webview.callHandler(data.toJson());
    }

}
