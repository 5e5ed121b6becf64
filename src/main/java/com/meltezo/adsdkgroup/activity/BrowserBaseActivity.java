/*
 * Hosts a Tencent X5 BridgeWebView in an activity with a back button, title bar, progress bar and
 * optional pull-to-refresh, and routes the web view's callbacks through overridable boolean hooks.
 * onCreate inflates the layout and calls initView, which builds the web view, wires refresh,
 * installs the chrome client, web view client, download listener and JS bridge handler, loads url
 * if it is already set, and then calls onViewReady. Most client callbacks first ask the matching
 * hook, and a true return skips the default handling. The url and title fields must be assigned
 * before onCreate runs for the initial load and the fixed title to apply.
 */
package com.meltezo.adsdkgroup.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ad.util.DeepLinkHandler;
import app.ad.util.DownloadManager;
import app.check.StringUtils;
import app.util.ToastUtils;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.js.JsBridgeData;
import com.meltezo.adsdkgroup.utils.Ui;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeHandler;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebViewClient;
import com.meltezo.adsdkgroup.view.jsbridge.CallBackFunction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BrowserBaseActivity extends AppCompatActivity {

    public RelativeLayout vParentView;

    public TextView titleView;
    public RelativeLayout vBodyView;

    public String url, title;
    public BridgeWebView webView;
    /**
     * Passed as the context argument to each incoming bridge message's action. It is not assigned
     * in this class, so it stays null unless a subclass sets it.
     */
    public JsBridgeData jsBridgeData;

    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;

    public View closeButton;
    /**
     * Holds the func of the most recent bridge message and is overwritten on every call.
     */
    public String funcName;

    /**
     * Starts empty and is updated on each page start unless the onPageStarted hook consumes the
     * event.
     */
    public String currentUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_browser_base);
        initView();
    }

    /**
     * The layout may have no refresh view, so every later use of refreshLayout checks for null.
     */
    public final void setupRefresh(){
        refreshLayout = findViewById(R.id.refresh);
        if(refreshLayout == null) return;
        refreshLayout.setColorSchemeResources(R.color.sdk_color);
        // Sets only the initial state. The scroll listener turns it on and off afterwards.
        refreshLayout.setEnabled(canRefresh());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Safe because initView creates webView before it calls setupRefresh.
                webView.reload();
            }
        });
    }

    public final void initView(){
        TextView backButton = findViewById(R.id.actionbar_up);
        backButton.setEnabled(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vParentView = findViewById(R.id.browser_txw);
        vBodyView = findViewById(R.id.browser_js_body);
        titleView = findViewById(R.id.actionbar_title);
        // The web view is created in code, not inflated. Index 0 places it behind any views
        // already inside the body layout.
        webView = new BridgeWebView(this);
        vBodyView.addView(webView,0,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        progressBar = findViewById(R.id.browser_js_progress);
        // setupRefresh runs before initWebView so the scroll listener finds refreshLayout
        // assigned. The listener still tolerates null.
        setupRefresh();
        initWebView();
        // Only a url assigned before this point is loaded. Later loads go through loadUrl.
        if(StringUtils.isNotBlank(url))
            webView.loadUrl(url);
        onViewReady();
    }

    public void onViewReady(){

    }

    public void initWebView(){
        if (webView == null){
            return;
        }
        setChromeClient();

        setWebViewClient();

        setDownloadListener();
        registerJsHandler();
    }

    public void loadUrl(String url){
        if (webView != null){
            webView.loadUrl(url);
        }
    }

    public void registerJsHandler(){
        webView.registerHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each message is parsed fresh. This local variable shadows the field, which is
                // why the field is reached through BrowserBaseActivity.this.
                JsBridgeData jsBridgeData = JsBridgeData.toModel(data);
                funcName = jsBridgeData.func;
                jsBridgeData.action(BrowserBaseActivity.this, function, BrowserBaseActivity.this.jsBridgeData,false);
            }
        });
    }

    public void setDownloadListener() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // The suffix check is case-sensitive, so "app.APK" takes the ACTION_VIEW branch
                // and is handed to another app rather than downloaded here.
                if (url.endsWith(".apk")) {
                    ToastUtils.showShortToast("开始下载");
                    DownloadManager.getInstance().startDownload(url);
                }else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            }
        });
    }

    public void setChromeClient() {
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The subclass hook runs first. Returning true leaves the progress bar untouched.
                if (BrowserBaseActivity.this.onProgressChanged(webView,i)){
                    return;
                }

                if (progressBar == null){
                    return;
                }
                // Reaching 100 hides the bar. Any lower value shows it again, so a new page
                // reporting 10 after the previous one finished makes the bar visible at 10.
                if (i == 100){
                    progressBar.setVisibility(View.GONE);
                }else {
                    if (progressBar.getVisibility() == View.GONE){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (BrowserBaseActivity.this.onReceivedTitle(webView,s)){
                    return;
                }

                if (StringUtils.isBlank(title)){
                    if (titleView != null && s != null && !s.startsWith("http")){
                        titleView.setText(s);
                    }
                }else if (StringUtils.isNotBlank(title)){
                    titleView.setText(title);
                }
            }
        });
    }

    public void setWebViewClient() {
        //设置Web视图
        webView.setWebViewClient(new BridgeWebViewClient(webView){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                if (BrowserBaseActivity.this.onPageStarted(webView,s,bitmap)){
                    return;
                }

                currentUrl = s;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The spinner stops before the hook runs, and the hook's return value is ignored.
                if(refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                BrowserBaseActivity.this.onPageFinished(webView,s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // A load error also ends the refresh spinner, so a failed reload does not leave it
                // spinning.
                if(refreshLayout != null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                if (BrowserBaseActivity.this.shouldOverrideUrlLoading(s)) {
                    return true;
                }
                if (DeepLinkHandler.handleLink(BrowserBaseActivity.this, s)) {
                    return true;
                }
                if (DeepLinkHandler.isHttpUrl(s) || s.startsWith("ne://")) {
                    return super.shouldOverrideUrlLoading(webView, s);
                } else {
                    // A scheme such as "tel:123" is sent to another app in a new task. If no app
                    // resolves it, the exception is logged and true is still returned, so the web
                    // view never tries to load it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });

        webView.setOnScrollChangedListener(new BridgeWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if(refreshLayout == null)
                    return;
                // Pull-to-refresh is allowed only when the page is scrolled to the very top. For
                // example, scrolling to t=200 disables it so a downward drag scrolls the page
                // instead of refreshing.
                if(t == 0 && canRefresh()){
                    refreshLayout.setEnabled(true);
                }else{
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    public boolean onDownloadStart(String url, String s1, String s2, String s3, long l) {
        return false;
    }

    /**
     * These hooks default to false, which keeps the built-in handling. A subclass returns true
     * from one to take over that event.
     */
    public boolean onProgressChanged(WebView view, int progress) {
        return false;
    }

    public boolean onReceivedTitle(WebView view, String title) {
        return false;
    }

    public boolean onPageStarted(WebView webView, String s, Bitmap bitmap) {
        return false;
    }

    public boolean onPageFinished(WebView webView, String s) {
        return false;
    }

    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    /**
     * The default of false keeps pull-to-refresh disabled in both setupRefresh and the scroll
     * listener unless a subclass overrides it.
     */
    public boolean canRefresh(){
        return false;
    }

    /**
     * Steps back through web history when possible, and otherwise closes the activity.
     */
    public void goBack(){
        if (webView.canGoBack()) {
            webView.goBack();
            // On the first back step the close button is looked up, wired and shown. Because
            // closeButton then stays non-null, this setup happens only once, and the button lets
            // the user leave without stepping through the rest of the history.
            if (closeButton == null) {
                closeButton = findViewById(R.id.actionbar_close);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        BrowserBaseActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                Ui.show(closeButton);
            }
        } else {
            finish();
        }
    }
}
