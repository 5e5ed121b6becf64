/*
 * Process-wide entry point that turns native ad requests into CAdData results. Each placement id
 * gets one KsNativeAdLoader, created on first use and reused afterwards. loadAd wraps the loader's
 * KsNativeAd in a CAdDataKSNative built with the caller's config.
 */
package app.ad.nativead;

import androidx.annotation.NonNull;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataKSNative;
import com.kwad.sdk.api.KsNativeAd;

import java.util.HashMap;
import java.util.Map;

public class NativeAdManager {
    public NativeAdManager(){}
    public static class SingletonHolder{
        public static final NativeAdManager instance = new NativeAdManager();
        public static NativeAdManager getInstance() {
            return instance;
        }
    }
    public static NativeAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Keyed by posId; a loader keeps the config it was created with, so later configs for the same
     * posId change neither its ad count nor the id it loads.
     */
    public Map<String, KsNativeAdLoader> loaders = new HashMap<>();

    public synchronized void loadAd(@NonNull final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        KsNativeAdLoader loader = getLoader(config);
        loader.fetchAd(new AdLoadListener<KsNativeAd>() {
            @Override
            public void onAdLoad(KsNativeAd ad) {
                // A null listener is allowed; the ad is still taken from the cache or queue but
                // delivered to nobody.
                if (listener != null) {
                    listener.onAdLoad(new CAdDataKSNative(ad, config));
                }
            }

            @Override
            public void onAdFail(String fail) {
                if (listener != null) {
                    listener.onAdFail(fail);
                }
            }
        });
    }

    public final synchronized KsNativeAdLoader getLoader(@NonNull BaseAdRequestConfig config) {
        String posId = config.getPosId();
        KsNativeAdLoader loader = loaders.get(posId);
        if (loader == null) {
            loader = new KsNativeAdLoader(config);
            loaders.put(posId, loader);
        }
        return loader;
    }
}
