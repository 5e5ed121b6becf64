package app.net.script;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.net.callback.BridgeMessage;
import app.net.callback.BridgeUtil;

import com.android.base.jsbridge.origin.BridgeWebViewNative;

import java.util.List;

/**
 * The page side of BridgeWebViewNative: takes the bridge's "yy://" signals and, when a page has
 * loaded, puts the bridge script into it and sends the messages queued until then.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebViewNative webView;

    public BridgeWebViewClient(BridgeWebViewNative webView) {
        this.webView = webView;
    }

    @Override
    @SuppressWarnings("deprecation")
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
