package app.base.core.web;

import app.net.callback.BridgeMessage;
import app.net.callback.BridgeUtil;

import com.android.base.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * The page side of the X5 BridgeWebView: takes the bridge's "yy://" signals and, when a page has
 * loaded, puts the bridge script into it and sends the messages queued until then. Screens
 * override shouldOverrideUrlLoading / onPageFinished and call super for the bridge.
 */
public class AppWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public AppWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
            webView.handleResponse(url);
            return true;
        }
        if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String script = BridgeUtil.bridgeScript(view.getContext());
        if (script != null) {
            view.loadUrl(script);
        }
        List<BridgeMessage> startup = webView.getStartupMessage();
        webView.setStartupMessage(null);
        if (startup != null) {
            for (BridgeMessage m : startup) {
                webView.dispatchToJs(m);
            }
        }
    }
}
