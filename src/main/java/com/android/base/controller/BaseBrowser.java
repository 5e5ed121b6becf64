/*
 * Hosts a web page inside a screen fragment with a title bar that navigates back through the page
 * history. onInit builds the title bar, configures the WebView, shows the loading state and then
 * loads url. When loading reaches 100%, the loading view is updated and a script is injected that
 * trims parts of the page. Back presses and the left title button both go through goBackOrClose.
 * That method steps back in the web history while there is one and closes the screen otherwise.
 */
package com.android.base.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.AdViewUtils;
import app.ui.TitleBar;
import app.ui.LoadingView;

import com.android.base.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 浏览器组件
 */
public class BaseBrowser extends BaseFragment {

    /**
     * Assigned in onInit; goBackOrClose uses it, so it must not run before onInit.
     */
    public WebView webView;

    /**
     * Must be set before onInit runs, because onInit loads this address.
     */
    public String url;

    /**
     * Read only while the title bar is built, so changing it after onInit has no effect on the
     * right button.
     */
    public boolean showCloseButton;

    /**
     * Stays null until the first in-page back step, and is then set once so the close listener is
     * attached only one time.
     */
    public View closeButton;

    public static void navigateBack(BaseBrowser activity) {
        activity.goBackOrClose();
    }

    /* ActionBar stuff */

    public TitleBar createActionBar() {
        TitleBar builder = TitleBar.createWithClose(this);

        builder.setLeftClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                navigateBack(BaseBrowser.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Without the flag, no right-click handler is set, and onExtraClick is never reached.
        if (showCloseButton)
            builder.setRightClick(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onExtraClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        return builder;
    }

    /* Controller stuff */

    @SuppressLint("SetJavaScriptEnabled")
    public WebView initWebView() {
        final WebView web = findViewById(R.id.base_browser_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Runs each time a page load reaches 100%, so the script is injected again after
                // every navigation, including back steps.
                if (100 == newProgress) {
                    if (bodyHelper != null)
                        bodyHelper.updateVisibility();
                    String strJs = getHideScript();
                    // A javascript: URL runs the script in the current page rather than opening a
                    // new one.
                    web.loadUrl(strJs);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Returning false lets the WebView load every link itself, so links stay inside
                // this screen.
                return false;
            }
        });
        return web;
    }

    public String getHideScript() {
        // Uses the page's `$` function to hide several page sections by class. It then replaces
        // the author block's text with its HTML, or with the part after the first &nbsp; when one
        // is present.
        return "javascript:$('.g-header').hide();" +
                "$('.fix-download').hide();" +
                "$('.g-header').hide();" +
                "$('.g-relevant').hide();" +
                "$('.g-relevant-item').hide();\n" +
                "if(document.getElementsByClassName('g-wrapper-author')[0].innerHTML.indexOf('&nbsp;') == -1){\n" +
                "  $('.g-wrapper-author').text(document.getElementsByClassName('g-wrapper-author')[0].innerHTML);\n" +
                "}else{\n" +
                "     $('.g-wrapper-author').text(document.getElementsByClassName('g-wrapper-author')[0].innerHTML.split('&nbsp;')[1]); \n" +
                "};";
    }

    public final void goBackOrClose() {
        // If there is history, the page goes back one step, and the close control is revealed so
        // the user can still leave the screen directly.
        if (webView.canGoBack()) {
            webView.goBack();
            if (closeButton == null) {
                closeButton = actionBar.findView(R.id.base_actionbar_close);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                AdViewUtils.show(closeButton);
            }
        } else close();
    }

    /**
     * Empty hook for the right title button; subclasses override it.
     */
    public void onExtraClick() {

    }

	/*
     *
	 * Fragment stuff
	 */

    @Override
    public int layoutId() {
        return R.layout.base_browser;
    }

    @Override
    public boolean onBackPressed() {
        goBackOrClose();
        // Always reports the back press as handled, even when it only stepped back within the
        // page.
        return true;
    }

    @Override
    public void onInit() {
        actionBar = createActionBar();
        webView = initWebView();

        getBodyHelper().showState();
        webView.loadUrl(url);
    }

    @Override
    public LoadingView getBodyHelper() {
        if (bodyHelper == null)
            bodyHelper = LoadingView.webLoading(findViewById(R.id.base_browser_body));
        return bodyHelper;
    }

}
