/*
 * A WebView that exchanges messages between native code and the page's WebViewJavascriptBridge
 * object. Outgoing messages go through queueOrDispatch, which holds them in startupMessages while
 * that list is non-null and otherwise escapes them into a javascript: URL. Incoming traffic is
 * pulled by flushMessageQueue, whose callback waits in callbackMap until handleResponse runs it;
 * each parsed message either completes a pending callback or is routed to a named handler or the
 * default one. JavaScript is loaded only on the main thread, where both maps are used without
 * locking.
 */
package com.android.base.jsbridge.origin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.net.callback.BridgeMessage;
import app.net.callback.BridgeUtil;
import app.net.callback.DefaultResponseHandler;
import app.net.callback.ResponseCallback;
import app.net.callback.ResponseHandler;
import app.net.script.BridgeWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint(value = "SetJavaScriptEnabled")
public class BridgeWebViewNative extends WebView {

    /**
     * Pending callbacks keyed by callback id; each entry is removed once its response is handled.
     */
    public Map<String, ResponseCallback> callbackMap = new HashMap<>();

    public Map<String, ResponseHandler> handlerMap = new HashMap<>();

    public ResponseHandler defaultHandler = new DefaultResponseHandler();

    public OnScrollChangedListener scrollListener;

    /**
     * While non-null, outgoing messages are appended here instead of sent; setStartupMessage(null)
     * switches to direct dispatch.
     */
    public List<BridgeMessage> startupMessages = new ArrayList<>();

    public BridgeWebViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public BridgeWebViewNative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    public static void dispatchMessage(BridgeWebViewNative webView, BridgeMessage m) {
        webView.queueOrDispatch(m);
    }

    public void dispatchToJs(BridgeMessage m) {
        final String str = m.toJson();
        // The JSON is embedded in a single-quoted JS string, so it needs a second layer of
        // escaping: a backslash followed by anything but u, t, r or n gains two more, turning
        // JSON's \" into \\\", which the JS literal reads back as \".
        String s = str.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // A quote not already preceded by a backslash becomes \", so {"a" turns into {\"a\" and
        // the JS literal yields the original quotes.
        s = s.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        // An unescaped single quote would end the surrounding JS string early.
        s = s.replace("'", "\\'");
        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", s);
        // Off the main thread the command is not loaded, and the message is not queued either.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loadUrl(javascriptCommand);
        }
    }

    public void flushMessageQueue() {
        // Called off the main thread it returns without fetching anything.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        // The page's queued messages arrive as this callback's data, stored by loadWithCallback
        // under an id derived from this URL.
        loadWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();", new ResponseCallback() {
            @Override
            public void onCallBack(String data) {
                // deserializeMessage
                List<BridgeMessage> list = null;
                try {
                    list = BridgeMessage.parseList(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // A parse error or an empty list ends the pass with nothing dispatched.
                if (list == null || list.size() == 0) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    BridgeMessage m = list.get(i);
                    String responseId = m.getResponseId();
                    // 是否是response
                    if (!TextUtils.isEmpty(responseId)) {
                        // A non-empty responseId marks a reply to a message sent from native; its
                        // callback runs once and the id is then removed from callbackMap, even
                        // when no callback was found.
                        ResponseCallback function = callbackMap.get(responseId);
                        if (function != null) {
                            function.onCallBack(m.getResponseData());
                        }
                        callbackMap.remove(responseId);
                    } else {
                        ResponseCallback responseCallback = null;
                        String callbackId = m.getCallbackId();
                        // With a callbackId, whatever the handler reports is sent back as a
                        // message whose responseId is that id, through queueOrDispatch like any
                        // outgoing message.
                        if (!TextUtils.isEmpty(callbackId)) {
                            responseCallback = new ResponseCallback() {
                                @Override
                                public void onCallBack(String data) {
                                    BridgeMessage responseMsg = new BridgeMessage();
                                    responseMsg.setResponseId(callbackId);
                                    responseMsg.setResponseData(data);
                                    queueOrDispatch(responseMsg);
                                }
                            };
                        } else {
                            // Without a callbackId the handler's result goes nowhere.
                            responseCallback = new ResponseCallback() {
                                @Override
                                public void onCallBack(String data) {
                                    // no operation
                                }
                            };
                        }
                        ResponseHandler handler;
                        // A named message with no registered handler gets null here and is skipped
                        // without a reply; only unnamed messages fall back to defaultHandler.
                        if (!TextUtils.isEmpty(m.getHandlerName())) {
                            handler = handlerMap.get(m.getHandlerName());
                        } else {
                            handler = defaultHandler;
                        }
                        if (handler != null) {
                            handler.handle(m.getData(), responseCallback);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs from initSettings inside the constructors, so an override executes before any subclass
     * fields are initialized.
     */
    public BridgeWebViewClient createWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    public void handleResponse(String responseMsg) {
        // Takes the callback id and payload out of the raw response string; an id with no pending
        // callback leaves the map unchanged.
        String callbackId = BridgeUtil.extractCallbackId(responseMsg);
        ResponseCallback responseCallback = callbackMap.get(callbackId);
        String responseData = BridgeUtil.extractResponseData(responseMsg);
        if (responseCallback != null) {
            responseCallback.onCallBack(responseData);
            callbackMap.remove(callbackId);
        }
    }

    /**
     * Final because the constructors call it; this class's field initializers have already run by
     * then, so the maps and startup list exist when the client is created.
     */
    public final void initSettings() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This static setting enables remote debugging for every WebView in the process, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 设置WebViewClient对象
        setWebViewClient(createWebViewClient());
        // 初始化Webview设置
        WebSettings settings = getSettings();
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true); // 这个属性能够满足克尺寸、兼容移动端的任何屏幕尺寸
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认使用缓存
        settings.setAllowFileAccessFromFileURLs(true); // 设置它可以允许ajax访问file文件的协议，否则抛异常
        settings.setAllowUniversalAccessFromFileURLs(true); // 设置它可以允许跨域访问
        if (Build.VERSION.SDK_INT < 18) {
            settings.setSavePassword(true);
        }
        settings.setSaveFormData(true); // 保存表单数据
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        String dir = this.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        CookieManager cookieManager = CookieManager.getInstance();
        // Below Lollipop only the global accept flag is set, since per-WebView third-party cookie
        // control needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(this, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
    }

    public void loadWithCallback(String url, ResponseCallback callback) {
        this.loadUrl(url);
        // handleResponse finds this callback only if BridgeUtil.extractCallbackId on the page's
        // reply yields the same id generated here from the URL.
        String callbackId = BridgeUtil.generateCallbackId(url);
        callbackMap.put(callbackId, callback);
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessages;
    }

    public final void queueOrDispatch(BridgeMessage message) {
        // 启动消息列表存在时先排队，否则直接发给js
        if (startupMessages != null) {
            startupMessages.add(message);
        }
        else {
            dispatchToJs(message);
        }
    }

    /**
     * Set default handler if no handler match
     */
    public void setDefaultHandler(ResponseHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 注册H5来统一调用的native接口
     */
    public void registerNativeHandler(ResponseHandler handler) {
        if (handler != null) {
            // Every handler goes under the one fixed name, so a later registration replaces the
            // earlier one.
            handlerMap.put("NEH5CallNative", handler);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.scrollListener = onScrollChangedListener;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessages = startupMessage;
    }

    @Override
    public void onDetachedFromWindow() {
        // The scroll listener is dropped after detaching, so a view attached again must have it
        // set again.
        super.onDetachedFromWindow();
        /**
         * Release memory Object reference
         */
        scrollListener = null;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
