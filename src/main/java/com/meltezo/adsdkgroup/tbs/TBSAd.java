package com.meltezo.adsdkgroup.tbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ad.listener.AdLoadListener;
import app.ad.listener.DefaultAdListener;
import app.ad.util.DeepLinkHandler;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.js.JsBridgeData;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeHandler;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebViewClient;
import com.meltezo.adsdkgroup.view.jsbridge.CallBackFunction;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * 一张图片广告
 */
public class TBSAd extends BridgeWebView {
    /**
     * Width and height that attachTo passes as the view's LayoutParams.
     */
    private int width;
    private int height;
    /**
     * Receives show and click events; the exposure action does nothing at all while this is null.
     */
    private DefaultAdListener imageAdListener;
    /**
     * Receives the outcome of loadAd: onAdLoad on an exposure action, onAdFail on a loadFail
     * action.
     */
    private AdLoadListener adLoadCallback;
    /**
     * Set by ACTION_DOWN and cleared by the first navigation after it, which is then handled as an
     * ad click.
     */
    private boolean touched;

    /**
     * Every constructor calls init(), so each view gets its clients, bridge handler and touch
     * listener.
     */
    public TBSAd(Context context) {
        super(context);
        init();
    }

    public TBSAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TBSAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setupChromeClient();
        setupWebClient();
        registerJsHandler();
        // Records that the user has pressed the view, so the next navigation counts as a click.
        // Swallowing ACTION_MOVE keeps the bridge view from scrolling; down and up still reach it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //判断点击事件
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    touched = true;
                }
                //返回值ture就不走到后面的bridgeWebView源码了
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    public void loadAd(AdLoadListener listener) {
        adLoadCallback = listener;
        setVisibility(View.INVISIBLE);
        loadUrl(AdConfigData.getInstance().getConfig().tbsDomain);
    }

    public void registerJsHandler() {
        registerHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Each message from the page goes to JsBridgeData.toModel; its result is not used
                // and the callback function is never called.
                JsBridgeData.toModel(data);
            }
        });
    }

    public void attachTo(ViewGroup view) {
        view.addView(this, new ViewGroup.LayoutParams(width, height));
    }

    public void setupChromeClient() {
        // Both overrides only delegate or do nothing, so title and progress handling stay at their
        // defaults.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    public void setupWebClient() {
        // BridgeWebViewClient is given this view so the bridge keeps working; each override below
        // that only calls super keeps that behaviour.
        setWebViewClient(new BridgeWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Blank URLs skip ad routing and get the bridge client's default handling.
                if (StringUtils.isBlank(url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                HashMap<String, String> params = new HashMap<>();
                // parseQuery fills params with the URL's query values and returns the part that
                // the cases below match.
                String path = DeepLinkHandler.parseQuery(url, params);
                // Switching on a String throws NullPointerException if parseQuery returns null.
                switch (path) {
                    case "adsdk://ad-action": {
                        String action = params.get("action");
                        switch (action) {
                            case "exposure":
                                if (imageAdListener != null) {
                                    // Exposure runs only when imageAdListener is set, and it
                                    // reports the load first and the show second.
                                    adLoadCallback.onAdLoad(TBSAd.this);
                                    imageAdListener.onAdShow();
                                }
                                break;
                            case "loadFail": {
                                String msg = params.get("msg");
                                if (adLoadCallback != null) {
                                    adLoadCallback.onAdFail(msg);
                                }
                                break;
                            }
                        }
                        // Returning true stops the web view from loading any ad-action URL,
                        // including those with an unknown action.
                        return true;
                    }
                    default:
                        // 用户点过之后的跳转在详情页中打开
                        if (touched) {
                            // Clearing the flag means only the first navigation after a press
                            // opens the detail page; navigations the page starts on its own load
                            // in place.
                            touched = false;
                            if (imageAdListener != null) {
                                imageAdListener.onAdClick(TBSAd.this);
                            }
                            // The URL travels in the url extra, which TBSAdDetailActivity reads
                            // back and loads.
                            Intent intent = new Intent(TBSAd.this.getContext(), TBSAdDetailActivity.class);
                            intent.putExtra("url", url);
                            TBSAd.this.getContext().startActivity(intent);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    public void setImageAdListener(DefaultAdListener listener) {
        imageAdListener = listener;
    }
}
