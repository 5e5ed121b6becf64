/*
 * Web page host built on BridgeWebViewNative rather than the BridgeWebView used by the other
 * browsers. onInit builds the title bar, finds the native web view, calls the initWebView hook,
 * loads url and then registers the JS bridge handler. Bridge messages are parsed and dispatched
 * back to this fragment with the flag false, where the other browsers pass true. It sets up no
 * progress bar, download listener or URL routing. Back and the left title button walk web history,
 * reveal a close button on the first step back, and close the page once history is empty.
 */
package com.meltezo.walk.controller.browser;

import android.annotation.SuppressLint;
import android.view.View;

import app.check.StringUtils;
import app.ui.AdViewUtils;
import app.ui.LoadingView;
import app.ui.TitleBar;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.AppBaseFragment;
import com.meltezo.walk.js.JsBridgeData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class JsBridgeBrowserNative extends AppBaseFragment {
    public static void onBackClick(JsBridgeBrowserNative fragment) {
        fragment.goBack();
    }

    /**
     * No factory sets these fields. url and title must be assigned before onInit, which builds the
     * title bar and loads url directly.
     */
    public String url;
    public String title;
    public String jsCallbackName;
    public boolean rightButtonEnabled;
    public BridgeWebViewNative webView;
    public View closeButton;
    public JsBridgeData bridgeData;

    @Override
    public int layoutId() {
        return R.layout.jsbridge_browser;
    }

    public TitleBar buildNavBar() {
        TitleBar titleBar = TitleBar.create(this);
        if (StringUtils.isNotEmpty(title)) {
            titleBar.setTitle(title);
        }
        titleBar.setLeftClick((v) -> {
            onBackClick(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (rightButtonEnabled) {
            titleBar.setRightClick((v) -> {
                onRightClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            titleBar.hideRightButton();
        }
        return titleBar;
    }

    public void bindJsBridge() {
        webView.registerNativeHandler((data, function) -> {
            JsBridgeData bridgeData = JsBridgeData.fromJson(data);
            // 保存回调函数名称
            jsCallbackName = bridgeData.func;
            // Hands over the stored bridgeData field rather than the parsed message.
            bridgeData.dispatchFunc(this, function, this.bridgeData, false);
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {

    }

    public final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // The first step back finds, enables, wires and shows the close button; the cached
            // reference stops later steps from repeating this.
            if (closeButton == null) {
                closeButton = actionBar.findView(R.id.close_button);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(v -> {
                    close();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                AdViewUtils.show(closeButton);
            }
        } else {
            close();
        }
    }

    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onInit() {
        actionBar = buildNavBar();
        webView = (BridgeWebViewNative) findViewById(R.id.webViewNative);
        initWebView();
        webView.loadUrl(url);
        // The handler is registered after loadUrl has already been called.
        bindJsBridge();
    }

    public void onRightClick() {

    }

    @Override
    public LoadingView getBodyHelper() {
        if (bodyHelper == null) {
            bodyHelper = LoadingView.webLoading(findViewById(R.id.ll_refresh_container));
        }
        return bodyHelper;
    }

}
