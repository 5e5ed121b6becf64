/*
 * Base for Home pages that contain a BridgeWebView and play video ads when the page asks.
 * showVideoAd reads its options from a parameter map, configures a VideoAdLoader and wires its
 * callbacks. The web page hears about ad state through JsBridgeCalls: true on close or draw, false
 * on skip, and a final call on finish.
 */
package com.meltezo.walk.controller.home;


import app.check.StringUtils;
import app.screen.Screen;
import app.ui.ToastUtil;
import app.ad.VideoAdLoader;
import app.helper.JsBridgeCalls;

import com.android.base.jsbridge.BridgeWebView;

import java.util.Map;

public abstract class HomeBaseWithWebView extends HomeBase {

    protected BridgeWebView webView;
    /**
     * Ad page value from the last showVideoAd call, also handed to the loader.
     */
    String attr;

    protected void setWebViewState(boolean state) {
        JsBridgeCalls.closeAdWithFlag(webView, state);
    }

    protected app.check.Action createShowCallback() {
        return () -> HomeBaseWithWebView.this.setWebViewState(true);
    }

    protected app.check.Action createHideCallback() {
        return () -> HomeBaseWithWebView.this.setWebViewState(false);
    }

    protected Screen.EventListener createDrawCallback() {
        return eventType -> HomeBaseWithWebView.this.setWebViewState(true);
    }

    /**
     * A null map does nothing. Each value is cast to String, so "isSpecialDraw" must be a string.
     * "true" in any letter case turns on full screen; any other value or a missing key leaves it
     * off. The toast shows the page's own "toast" text when present, otherwise a loading message.
     */
    public void showVideoAd(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        String adPlacementId = (String) params.get("posId");
        attr = (String) params.get("attr");
        Object object = params.get("isSpecialDraw");
        boolean isSpecialDraw;
        if (object != null) {
            isSpecialDraw = Boolean.parseBoolean((String) object);
        } else {
            isSpecialDraw = false;
        }
        String msg = (String) params.get("toast");
        if (StringUtils.isNotEmpty(msg)) {
            ToastUtil.show(msg);
        } else {
            ToastUtil.show("视频加载中");
        }
        VideoAdLoader loader = new VideoAdLoader();
        loader.setCloseCallback(createShowCallback());
        loader.setDrawListener(createDrawCallback());
        loader.setSkipCallback(createHideCallback());
        loader.setFinishCallback(() -> {
            JsBridgeCalls.closeAdFinal(webView);
        });
        loader.setFullScreen(isSpecialDraw);
        loader.setActivity(getHostActivity());
        loader.setFragment(this);
        // A missing or empty "posId" falls back to the fixed default id, and a non-numeric one
        // throws from Integer.parseInt.
        loader.setRequestPosId(Integer.parseInt(StringUtils.isEmpty(adPlacementId) ? "1000035" : adPlacementId));
        loader.setAdPage(attr);
        loader.setPosition(1);
        loader.loadAd();
    }
}
