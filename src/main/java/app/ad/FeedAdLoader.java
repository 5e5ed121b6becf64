/*
 * Loads one feed ad into a container view and can render it at once. loadAd builds the SDK request
 * from the inherited settings plus the container. On success it stores the ad data, passes this
 * loader to callback, and calls show when autoShow is set. show reads adData, so it must run only
 * after a successful load. It clears the container, attaches a listener that sends clicks to
 * clickCallback and render failures to callback as null, then picks a renderer by ad type.
 */
package app.ad;

import android.view.View;
import android.view.ViewGroup;

import app.check.Action;
import app.check.Consumer;
import app.ui.AdViewUtils;
import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.loader.SdkAdLoader;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * 信息流广告加载器
 */

public class FeedAdLoader extends AdRequest {
    public ViewGroup container;
    public CAdData adData;
    public Consumer<FeedAdLoader> callback;
    public boolean autoShow;
    /**
     * The renderer factory receives this value as its full-screen flag.
     */
    public boolean pending;
    public Action clickCallback;

    public FeedAdLoader() {

    }

    public FeedAdLoader setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public FeedAdLoader setClickCallback(Action clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    @Override
    public void loadAd() {
        BaseAdRequestConfig builder = new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosId)
                .setGoldPostion(goldPosition)
                .setAdPage(adPage)
                .setAdWidth(adWidth)
                .setAdHeight(adHeight)
                .setPosition(position)
                .setParentView(container)
                .build();
        SdkAdLoader.loadAd(activity, builder, new AdLoadListener<CAdData>() {
            @Override
            public void onAdLoad(CAdData data) {
                adData = data;
                // The callback runs before any automatic show, so the caller sees the loaded data
                // before anything is rendered.
                if (callback != null) {
                    callback.accept(FeedAdLoader.this);
                }
                if (autoShow) {
                    show();
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (callback != null) {
                    callback.accept(null);
                }
            }

        });
    }

    public FeedAdLoader show() {
        AdViewUtils.prepareContainer(container);
        adData.setAdEventListener(new EmptyAdListener() {

            public final void notifyClick() {
                if (clickCallback != null) {
                    clickCallback.run();
                }
            }

            @Override
            public void onAdClick(View adView) {
                notifyClick();
            }

            @Override
            public void onRenderFail() {
                if (callback != null) {
                    callback.accept(null);
                }
            }
        });
        // When a fragment is set, it is used as the render host instead of the activity.
        if (fragment != null) {
            AdViewFactory.createAdViewCompat(adData.getAdType(), pending)
                    .renderInFragment(adData, fragment, container);
        } else {
            AdViewFactory.createAdViewCompat(adData.getAdType(), pending)
                    .renderInActivity(adData, activity, container);
        }
        return this;
    }

    public FeedAdLoader setCallback(Consumer<FeedAdLoader> callback) {
        this.callback = callback;
        return this;
    }
}
