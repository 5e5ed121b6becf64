package com.meltezo.adsdkgroup.view.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * X5 web view with a JS bridge. The page sends a message by loading
 * ne://message?data=&lt;json&gt;[&amp;callbackId=&lt;id&gt;]; the registered handler answers it, and the app's
 * messages and replies reach the page through WebViewJavascriptBridge._handleMessageFromNative.
 */
@SuppressLint(value = "SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    public static final String SCHEME = "ne://";

    public BridgeHandler handler;

    public OnScrollChangedListener scrollListener;

    public BridgeWebView(Context context) {
        super(context);
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public final void initSettings() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new BridgeWebViewClient(this));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public void registerHandler(BridgeHandler handler) {
        this.handler = handler;
    }

    /**
     * Sends a message (a JSON text) to the page.
     */
    public void callHandler(String data) {
        loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(data) + ");");
    }

    /**
     * A ne:// message from the page: its data goes to the handler, whose reply is sent back with
     * the message's callbackId.
     */
    public void handleMessage(String url) {
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");
        final String callbackId = uri.getQueryParameter("callbackId");
        if (handler == null || data == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String reply) {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", reply);
                    callHandler(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.scrollListener = onScrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
