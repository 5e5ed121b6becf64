/*
 * Hands out native ads through one shared NativeAdLoader per position id, creating each loader on
 * first use and keeping it in a map until clear is called. loadAd adapts the loader's raw
 * NativeUnifiedADData result into a CAdDataGdtNative that also carries the request config, then
 * passes it to the caller's listener; with a null listener the result or error is dropped. loadAd,
 * loadSplash and getLoader all synchronize on the single instance.
 */
package app.ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtNative;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通原生广告加载器
 * <p>
 */

public class AdLoaderManager {

    private Map<String, NativeAdLoader> loaders;

    /**
     * Public shared size for native ads: full width with automatic height.
     */
    public static ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

    private AdLoaderManager() {
        loaders = new HashMap<>();
    }

    /**
     * 请看内部类 SingletonHolder
     */
    public static AdLoaderManager getInstance(){
        return SingletonHolder.getInstance();
    }

    public synchronized void loadAd(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData>
            listener) {

        // Reuses the loader for this config's position id, so an ad already buffered by an earlier
        // request can be delivered at once.
        NativeAdLoader loader = getLoader(config);

        loader.fetch(new AdLoadListener<NativeUnifiedADData>() {
            @Override
            public void onAdLoad(NativeUnifiedADData ad) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataGdtNative(ad, config));
                }
            }

            @Override
            public void onAdFail(String error) {
                if (listener != null) {
                    listener.onAdFail(error);
                }
            }
        });
    }

    public synchronized void loadSplash(Activity activity, @NonNull BaseAdRequestConfig config) {

        NativeAdLoader loader = getLoader(config);

        CAdDataGdtSplash ad = new CAdDataGdtSplash(activity, config);
    }

    /**
     * Drops every cached loader, so the next request for any position builds a new loader, and
     * with it a new SDK client.
     */
    public void clear() {
        loaders.clear();
    }

    /**
     * Loaders are keyed by getPosId alone. A later config with the same position id gets the
     * loader built from the first config, including that config's app id and ad count.
     */
    private synchronized NativeAdLoader getLoader(@NonNull BaseAdRequestConfig config) {
        String id = config.getPosId();
        NativeAdLoader loader = loaders.get(id);
        if (loader == null) {
            loader = new NativeAdLoader(config);
            loaders.put(id, loader);
        }
        return loader;
    }
    /**
     * Holder idiom: the instance is created when this holder class is first initialized, which
     * happens on the first getInstance call, and class initialization guarantees it is created
     * once.
     */
    private static class SingletonHolder{
        private static final AdLoaderManager instance = new AdLoaderManager();

        private static AdLoaderManager getInstance(){
            return instance;
        }
    }
}
