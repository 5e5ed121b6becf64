package com.player;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.reward.AdConfig2;
import ads.reward.ConfigManager;
import app.core.stats.DownloadManager;
import app.core.stats.PackageTracker;
import app.util2.DensityHelper;
import app.util2.DeviceInfo;
import app.util2.Logger;
import app.util2.XorStrings;

/**
 * @Class WebPlayerView
 * @Description 专门用于WEB渲染型广告的页内广告实现
 */

public class WebPlayerView extends BaseEndpageView {

    public static final String TAG = WebPlayerView.class.getName();//LOG前缀

    public WebView webView;

    public static final String ROOT_PAGE = //
            XorStrings.decode("");

    public static final String MARKER_URL = XorStrings.decode("");
    public static final String CLOSE_PREFIX = XorStrings.decode("");
    public static final String BACK_PREFIX = XorStrings.decode("");
    public static final String SCHEME_PREFIX = XorStrings.decode("");
    public static final String ACTION_PREFIX = XorStrings.decode("");

    public static final String HOST_MARKER = XorStrings.decode("");
    public static final String VIEW_MARKER = XorStrings.decode("");
    public int mode;
    public Context context;
    public String action = XorStrings.decode("");
    public String channel;
    public String packageName;
    public String resultUrl;
    public String appId;
    public String target;
    public int actionType = 1;

    public volatile boolean busy;
    public String html;
    public String url;

    public WebPlayerView(Context context) {
        super(context);
    }

    public static String getMarkerUrl() {
        return MARKER_URL;
    }

    public static void bridgeCallScript(WebPlayerView view, String url) {
        view.callPlayerScript(url);
    }


    public static void bridgeLoadStatusUrl(WebPlayerView view, String service, int mode, String title, String desc) {
        view.loadStatusUrl(service, mode, title, desc);
    }

    public static void bridgeLoadNoticeUrl(WebPlayerView view, String service, String message) {
        view.loadNoticeUrl(service, message);
    }

    public static void bridgeLoadResultUrl(WebPlayerView view, String service, String result, String message) {
        view.loadResultUrl(service, result, message);
    }


    public static boolean isBusy(WebPlayerView view) {
        return view.busy;
    }

    public static int getMode(WebPlayerView view) {
        return view.mode;
    }

    public static String getResultUrl(WebPlayerView view) {
        return view.resultUrl;
    }

    public static String getPackageName(WebPlayerView view) {
        return view.packageName;
    }

    public static String getLogTag() {
        return TAG;
    }

    //设置加载的url
    public WebPlayerView setUrl(String url) {
        this.url = url;
        return this;
    }

    //加载链接
    public void loadPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.logInfoTagged(TAG, XorStrings.decode(""));
            return;
        }
        Logger.logInfoTagged(TAG, XorStrings.decode("") + url);
        webView.loadUrl(url);
    }

    //加载数据
    public void loadHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            Logger.logInfoTagged(TAG, XorStrings.decode(""));
            return;
        }

        webView.loadDataWithBaseURL(null, //
                html, "text/html", XorStrings.decode(""), null);
    }

    private static String escapeScriptValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == '`' || c == 0x7f || c == 0x2028 || c == 0x2029) {
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public final void callPlayerScript(String command) {
        try {
            String url = XorStrings.decode("")//
                    + actionType + XorStrings.decode("")//
                    + escapeScriptValue(action) + XorStrings.decode("")//
                    + escapeScriptValue(appId) + XorStrings.decode("")//
                    + escapeScriptValue(BACK_PREFIX) + XorStrings.decode("")//
                    + escapeScriptValue(channel) + XorStrings.decode("")//
                    + escapeScriptValue(command) + XorStrings.decode("")//
                    + escapeScriptValue(target) + XorStrings.decode("");

            if (webView != null) {
                webView.loadUrl(url);
            }
        } catch (Throwable error) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + error.toString());
        }
    }

    //设置播放模式
    public WebPlayerView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public WebPlayerView initWebView(Context context) {
        this.context = context;
        try {
            webView = new WebView(context);
            webView.setBackgroundColor(0);

            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            settings.setSupportZoom(false);
            settings.setAppCacheEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(0);
            }

            setScrollBarStyle(0x02000000/*View.SCROLLBARS_OUTSIDE_OVERLAY*/);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                //页面加载完成
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);


                    if (getMode(WebPlayerView.this) == 1) {
                        if (TextUtils.isEmpty(getResultUrl(WebPlayerView.this))) {
                            if (DeviceInfo.isPackageInstalled(context, getPackageName(WebPlayerView.this))) {
                                if (PackageTracker.getInstance().containsPackage(getPackageName(WebPlayerView.this))) {
                                    bridgeCallScript(WebPlayerView.this, XorStrings.decode(""));
                                } else {
                                    bridgeCallScript(WebPlayerView.this, "更 新");
                                }
                            } else if (DownloadManager.getInstance().getStatus(context, getPackageName(WebPlayerView.this)) == 1) {
                                bridgeCallScript(WebPlayerView.this, XorStrings.decode(""));
                            } else if (!url.equals(getMarkerUrl())) {
                                bridgeCallScript(WebPlayerView.this, XorStrings.decode(""));
                            }
                        } else if (!url.equals(getMarkerUrl())) {
                            bridgeCallScript(WebPlayerView.this, XorStrings.decode(""));
                        }
                    }

                    final AdConfig2 config = ConfigManager.getInstance().getConfig();
                    if (getMode(WebPlayerView.this) == 2) {
                        if (TextUtils.isEmpty(getResultUrl(WebPlayerView.this))) {
                            if (DeviceInfo.isPackageInstalled(context, getPackageName(WebPlayerView.this))) {
                                if (PackageTracker.getInstance().containsPackage(getPackageName(WebPlayerView.this))) {
                                    bridgeLoadStatusUrl(WebPlayerView.this, ACTION_PREFIX, 1, config.getInstalledTitle(), config.getInstalledDesc());
                                } else {
                                    bridgeLoadStatusUrl(WebPlayerView.this, ACTION_PREFIX, 0, "马上更新", config.getInstalledDesc());
                                }
                            } else if (DownloadManager.getInstance().getStatus(context, getPackageName(WebPlayerView.this)) == 1) {
                                bridgeLoadStatusUrl(WebPlayerView.this, ACTION_PREFIX, 0, config.getStatusTitle(), config.getStatusDesc());
                            } else if (!url.equals(getMarkerUrl())) {
                                bridgeLoadStatusUrl(WebPlayerView.this, ACTION_PREFIX, 0, config.getDefaultTitle(), config.getDefaultDesc());
                            }
                        } else {
                            bridgeLoadResultUrl(WebPlayerView.this, ACTION_PREFIX, config.getResultTitle(), config.getResultDesc());
                        }
                    }

                    if (getMode(WebPlayerView.this) == 3) {
                        if (TextUtils.isEmpty(getResultUrl(WebPlayerView.this))) {
                            if (!url.equals(getMarkerUrl())) {
                                bridgeLoadNoticeUrl(WebPlayerView.this, VIEW_MARKER, XorStrings.decode(""));
                            }
                        }
                    }
                }

                //SSL 证书错误处理
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    try {
                        switch (error.getPrimaryError()) {
                            case SslError.SSL_NOTYETVALID:
                            case SslError.SSL_EXPIRED:
                            case SslError.SSL_IDMISMATCH:
                            case SslError.SSL_UNTRUSTED:
                            case SslError.SSL_INVALID: {
                                handler.cancel();
                            }
                            break;
                            case SslError.SSL_DATE_INVALID: {
                                handler.cancel();
                            }
                            break;
                            default: {
                                handler.cancel();
                            }
                            break;
                        }
                    } catch (Throwable error2) {
                        Logger.logInfoTagged(getLogTag(), XorStrings.decode("") + error2.toString());
                    }
                }

                //url change
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger.logInfoTagged(getLogTag(), XorStrings.decode("") + url);
                    try {
                        if (!isBusy(WebPlayerView.this)) {
                            if (url.startsWith(CLOSE_PREFIX)) {
                                WebPlayerView.this.notifyEndpage();
                                WebPlayerView.this.notifyEndpageUrl(url);
                            } else if (url.startsWith(BACK_PREFIX) || url.contains(HOST_MARKER) || url.contains(VIEW_MARKER) || url.startsWith(ACTION_PREFIX)) {
                                WebPlayerView.this.notifyEndpageUrl(url);
                            } else {

                                WebPlayerView.this.notifyEndpageUrl(url);
                                WebPlayerView.this.notifyEndpage();
                                return true;
                            }
                        }
                    } catch (Exception error) {
                        Logger.logInfoTagged(getLogTag(), XorStrings.decode("") + error.toString());
                    }
                    return true;
                }
            });

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(webView, params);

        } catch (Throwable error) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + error.toString());
        }

        return this;
    }

    public String getUrl() {
        return url;
    }

    public final void loadStatusUrl(String service, int mode, String title, String desc) {
        try {
            String url = XorStrings.decode("")//
                    + actionType + XorStrings.decode("")//
                    + escapeScriptValue(action) + XorStrings.decode("")//
                    + escapeScriptValue(service) + XorStrings.decode("")//
                    + mode + XorStrings.decode("")//
                    + escapeScriptValue(title) + XorStrings.decode("")//
                    + escapeScriptValue(desc) + XorStrings.decode("");

            if (webView != null) {
                webView.loadUrl(url);
            }
        } catch (Throwable error) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + error.toString());
        }
    }

    public final void loadNoticeUrl(String service, String message) {
        try {
            String url = XorStrings.decode("")//
                    + escapeScriptValue(appId) + XorStrings.decode("")//
                    + 3 + XorStrings.decode("")//
                    + escapeScriptValue(service) + XorStrings.decode("")//
                    + escapeScriptValue(message) + XorStrings.decode("");

            if (webView != null) {
                webView.loadUrl(url);
            }
        } catch (Throwable error) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + error.toString());
        }
    }

    public final void loadResultUrl(String service, String message, String title) {
        try {
            String url = XorStrings.decode("")//
                    + actionType + XorStrings.decode("")//
                    + escapeScriptValue(action) + XorStrings.decode("")//
                    + escapeScriptValue(service) + XorStrings.decode("")//
                    + escapeScriptValue(title) + XorStrings.decode("")//
                    + escapeScriptValue(message) + XorStrings.decode("");

            if (webView != null) {
                webView.loadUrl(url);
            }
        } catch (Throwable error) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + error.toString());
        }
    }

    public WebPlayerView setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public WebPlayerView setAppId(String appId) {
        this.appId = appId;
        return this;
    }


    public void reloadContent() {
        if (!TextUtils.isEmpty(url)) {
            loadPageUrl(url);
        }
        if (!TextUtils.isEmpty(html)) {
            loadHtml(html);
        }
    }

    public WebPlayerView setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void destroyWebView() {
        DensityHelper.destroy(webView);
    }

    public void onEventCode(int event) {
        if (event == 1 || event == 7) {
            action = XorStrings.decode("");
            applyMode();
        }
        if (event == 0 || event == 8) {
            action = XorStrings.decode("");
            applyMode();
        }
    }

    public WebPlayerView setTarget(String target) {
        this.target = target;
        return this;
    }

    public void applyMode() {
        try {
            if (mode == 1) {
                String command = "";
                if (TextUtils.isEmpty(resultUrl)) {
                    if (DeviceInfo.isPackageInstalled(context, packageName)) {
                        if (PackageTracker.getInstance().containsPackage(packageName)) {
                            command = XorStrings.decode("");
                        } else {
                            command = "更 新";
                        }
                    } else if (DownloadManager.getInstance().getStatus(context, packageName) == 1) {
                        command = XorStrings.decode("");
                    } else {
                        command = XorStrings.decode("");
                    }
                } else {
                    command = XorStrings.decode("");
                }
                callPlayerScript(command);
            }

            if (mode == 2) {
                AdConfig2 config = ConfigManager.getInstance().getConfig();
                if (DeviceInfo.isPackageInstalled(context, packageName)) {
                    if (PackageTracker.getInstance().containsPackage(packageName)) {
                        loadStatusUrl(ACTION_PREFIX, 1, config.getInstalledTitle(), config.getInstalledDesc());
                    } else {
                        loadStatusUrl(ACTION_PREFIX, 0, "马上更新", config.getInstalledDesc());
                    }
                } else {
                    if (DownloadManager.getInstance().getStatus(context, packageName) == 1) {
                        loadStatusUrl(ACTION_PREFIX, 0, config.getStatusTitle(), config.getStatusDesc());
                    } else {
                        loadStatusUrl(ACTION_PREFIX, 0, config.getDefaultTitle(), config.getDefaultDesc());
                    }
                }
            }

            if (mode == 3) {
                loadNoticeUrl(VIEW_MARKER, XorStrings.decode(""));
            }
        } catch (Throwable error) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + error.toString());
        }
    }

    public WebPlayerView setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
        return this;
    }

    public WebPlayerView setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
