/*
 * Standalone web page fragment with the same structure as Browser, but not derived from it. The
 * factory stores url and hideNav. onInit builds the title bar, binds the web view and progress
 * bar, toggles the nav bar, installs clients through initWebView and loads the page. Bridge
 * messages are dispatched to this fragment, UrlRouter may claim links, and .apk downloads go to
 * the download manager while other downloads open externally. Back navigation walks history before
 * closing. A dailyRewardTask can also be parked here; it runs once, then is dropped, the next time
 * the page becomes visible.
 */
package com.meltezo.walk.controller.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import app.check.Action;
import app.check.StringUtils;
import app.ui.AdViewUtils;
import app.ui.LoadingView;
import app.ui.TitleBar;
import app.ui.ToastUtil;
import app.update.download.DownloadManager;
import app.base.core.web.AppWebViewClient;
import app.helper.UrlRouter;

import com.android.base.jsbridge.BridgeWebView;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.AppBaseFragment;
import com.meltezo.walk.js.JsBridgeData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BrowserDailyReward extends AppBaseFragment {
    public static void onBackClick(BrowserDailyReward fragment) {
        fragment.goBack();
    }

    /**
     * Leaves title null and rightButtonEnabled false, so the title bar keeps its default title and
     * hides its right button.
     */
    public static BrowserDailyReward newInstance(String url, boolean hideNav) {
        BrowserDailyReward fragment = new BrowserDailyReward();
        fragment.url = url;
        fragment.hideNav = hideNav;
        fragment.setUniqueTag();
        return fragment;
    }

    public String url;
    public String title;
    public String jsCallbackName;
    public boolean rightButtonEnabled;
    public boolean hideNav;
    public ProgressBar progressBar;
    public BridgeWebView webView;
    /**
     * Null until the first step back through web history; once non-null, it marks the button as
     * already wired.
     */
    public View closeButton;
    public JsBridgeData bridgeData;

    @Override
    public int layoutId() {
        return R.layout.web_browser;
    }

    public TitleBar buildNavBar() {
        TitleBar titleBar = TitleBar.create(this);
        if (StringUtils.isNotEmpty(title)) {
            titleBar.setTitle(title);
        }
        // The left button and the system back key both use goBack, so both walk history before
        // closing.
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

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress below 100 shows a hidden bar again, so the bar reappears for each new
                // navigation.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Skips download callbacks that arrive after detach, when startActivity could not
                // run.
                if (!isAdded()) {
                    return;
                }
                // Case-sensitive suffix match; other links, including an upper-case ".APK", open
                // with ACTION_VIEW.
                if (url.endsWith(".apk")) {
                    ToastUtil.show("开始下载");
                    DownloadManager.getInstance().startDownload(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        webView.registerNativeHandler((data, function) -> {
            JsBridgeData bridgeData = JsBridgeData.fromJson(data);
            // The latest func name is kept for later callbacks to the page.
            jsCallbackName = bridgeData.func;
            // The stored bridgeData field, not the parsed message, is handed to dispatchFunc.
            bridgeData.dispatchFunc(this, function, this.bridgeData, true);
        });
        webView.setWebViewClient(new AppWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result means the router handled the URL and the web view must not load
                // it.
                if (UrlRouter.openUrl(BrowserDailyReward.this, url, true)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            if (closeButton == null) {
                // Looked up through actionBar, which onInit must already have built.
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
            // Destroyed together with the view and nulled so it is not used past this point.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onInit() {
        actionBar = buildNavBar();
        webView = (BridgeWebView) findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        if (hideNav) {
            AdViewUtils.hide(findViewById(R.id.ui_nav_bar));
        } else {
            AdViewUtils.show(findViewById(R.id.ui_nav_bar));
        }
        initWebView();
        // Loaded only after initWebView, so progress, downloads and routing apply from the first
        // request.
        webView.loadUrl(url);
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

    /**
     * Not run when it is set; it runs only on the next onVisible.
     */
    public Action dailyRewardTask;

    @Override
    public void onVisible() {
        super.onVisible();
        // Cleared after running, so it fires once even if the page becomes visible again and
        // again.
        if (dailyRewardTask != null) {
            dailyRewardTask.run();
            dailyRewardTask = null;
        }
    }
}
