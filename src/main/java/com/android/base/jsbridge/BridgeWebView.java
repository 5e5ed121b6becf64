package com.android.base.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.base.core.web.AppWebViewClient;
import app.net.callback.BridgeMessage;
import app.net.callback.BridgeUtil;
import app.net.callback.DefaultResponseHandler;
import app.net.callback.ResponseCallback;
import app.net.callback.ResponseHandler;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The X5 twin of BridgeWebViewNative: the page calls the native handler "NEH5CallNative", and
 * callHandler sends data to the page's "NENativeCallH5" handler. Messages sent before the page
 * has loaded wait until AppWebViewClient sees it finished.
 */
@SuppressLint(value = "SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

    public static final String NATIVE_HANDLER = "NEH5CallNative";
    public static final String H5_HANDLER = "NENativeCallH5";

    public Map<String, ResponseCallback> callbackMap = new HashMap<>();

    public Map<String, ResponseHandler> handlerMap = new HashMap<>();

    public ResponseHandler defaultHandler = new DefaultResponseHandler();

    public List<BridgeMessage> startupMessages = new ArrayList<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public final void initSettings() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new AppWebViewClient(this));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * 注册H5来统一调用的native接口
     */
    public void registerNativeHandler(ResponseHandler handler) {
        if (handler != null) {
            handlerMap.put(NATIVE_HANDLER, handler);
        }
    }

    /**
     * Sends data (JSON) to the page's handler.
     */
    public void callHandler(String data) {
        BridgeMessage m = new BridgeMessage();
        m.setHandlerName(H5_HANDLER);
        m.setData(data);
        queueOrDispatch(m);
    }

    public final void queueOrDispatch(BridgeMessage message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchToJs(message);
        }
    }

    public void dispatchToJs(BridgeMessage m) {
        String s = m.toJson().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        s = s.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        s = s.replace("'", "\\'");
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", s));
        }
    }

    /**
     * Asks the page for its queued messages; each is an answer to a native call or a call of a
     * native handler.
     */
    public void flushMessageQueue() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }
        loadWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();", data -> {
            List<BridgeMessage> list;
            try {
                list = BridgeMessage.parseList(data);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            for (BridgeMessage m : list) {
                if (!TextUtils.isEmpty(m.getResponseId())) {
                    ResponseCallback callback = callbackMap.remove(m.getResponseId());
                    if (callback != null) {
                        callback.onCallBack(m.getResponseData());
                    }
                    continue;
                }
                final String callbackId = m.getCallbackId();
                ResponseCallback reply = answer -> {
                    if (!TextUtils.isEmpty(callbackId)) {
                        BridgeMessage response = new BridgeMessage();
                        response.setResponseId(callbackId);
                        response.setResponseData(answer);
                        queueOrDispatch(response);
                    }
                };
                ResponseHandler handler = TextUtils.isEmpty(m.getHandlerName())
                        ? defaultHandler : handlerMap.get(m.getHandlerName());
                if (handler != null) {
                    handler.handle(m.getData(), reply);
                }
            }
        });
    }

    public void loadWithCallback(String url, ResponseCallback callback) {
        loadUrl(url);
        callbackMap.put(BridgeUtil.generateCallbackId(url), callback);
    }

    public void handleResponse(String url) {
        String callbackId = BridgeUtil.extractCallbackId(url);
        ResponseCallback callback = callbackMap.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(BridgeUtil.extractResponseData(url));
        }
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessages;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessages = startupMessage;
    }
}
