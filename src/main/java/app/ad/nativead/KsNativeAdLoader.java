/*
 * Keeps a per-placement cache of native ads from the com.kwad SDK and a first-in, first-out queue
 * of listeners waiting for them. fetchAd serves a cached ad at once and refills through loadAd
 * when the cache drops below the configured count. When the cache is empty, it queues its listener
 * and loads. Each SDK result goes to the oldest waiting listener, whichever request produced it.
 * Leftover ads stay in ksAds for later fetchAd calls.
 */
package app.ad.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdLoader {

    /**
     * Listeners in arrival order; every SDK result or error pops index 0, so the oldest waiter is
     * answered first.
     */
    public List<AdLoadListener<KsNativeAd>> pendingCallbacks;
    /**
     * Ads loaded but not yet handed out; stays null until the first onNativeAdLoad call creates
     * it.
     */
    public List<KsNativeAd> ksAds;

    public BaseAdRequestConfig mRequestConfig;

    public KsNativeAdLoader(@NonNull BaseAdRequestConfig requestConfig) {
        this.mRequestConfig = requestConfig;
        pendingCallbacks = new ArrayList<>();
    }

    public final synchronized void loadAd(String adId, AdLoadListener<KsNativeAd> callback) {
        if (callback != null) {
            // Queued before validation, so an empty adId takes this listener off the queue again
            // before onAdFail.
            pendingCallbacks.add(callback);
        }
        if (adId == null || adId.length() == 0) {
            if (callback != null) {
                pendingCallbacks.remove(pendingCallbacks.size() - 1);
                callback.onAdFail("adId is null!!!");
            }
            return;
        }
        // The placement id is parsed as a long, so a non-numeric adId throws NumberFormatException
        // here.
        KsScene scene = new KsScene.Builder(Long.parseLong(adId))
                .build();
        // An ad count of 0 still asks the SDK for one ad; with a count of 3 it asks for 3 and the
        // extras are cached.
        if (mRequestConfig.getAdCount() == 0) {
            scene.setAdNum(1);
        } else {
            scene.setAdNum(mRequestConfig.getAdCount());
        }
        KsLoadManager mNativeAd = KsAdSDK.getLoadManager();
        mNativeAd.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
                if (ksAds == null) {
                    ksAds = new ArrayList<>();
                }
                // Example: 3 ads arrive with one listener queued; all 3 go into ksAds, the
                // listener gets the first and 2 stay cached.
                if (ads != null && ads.size() > 0) {
                    ksAds.addAll(ads);
                    if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                        AdLoadListener<KsNativeAd> callback = pendingCallbacks.remove(0);
                        if (callback != null) {
                            KsNativeAd ad = ksAds.remove(0);
                            callback.onAdLoad(ad);
                        }
                    }
                } else {
                    // An empty or null result fails only the oldest listener; others stay queued.
                    // A refill without a listener fails nobody.
                    if (callback != null && pendingCallbacks != null && pendingCallbacks.size() > 0) {
                        AdLoadListener<KsNativeAd> callback = pendingCallbacks.remove(0);
                        if (callback != null) {
                            callback.onAdFail("no ks ad !!!");
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors follow the same rule as an empty result: only a call made with a listener
                // fails the oldest queued one, with the SDK message appended.
                if (callback != null && pendingCallbacks != null && pendingCallbacks.size() > 0) {
                    AdLoadListener<KsNativeAd> callback = pendingCallbacks.remove(0);
                    if (callback != null) {
                        callback.onAdFail("load ks ad fail !!!" + msg);
                    }
                }
            }
        });
    }

    /**
     * Example with adCount 3 and 2 cached ads: one is delivered, 1 remains, 1 < 3, so a refill
     * with no listener starts. With adCount 0 the cache path never refills.
     */
    public synchronized void fetchAd(@NonNull AdLoadListener<KsNativeAd> callback) {
        if (ksAds != null && ksAds.size() > 0) {
            KsNativeAd ad = ksAds.remove(0);
            callback.onAdLoad(ad);
            if (ksAds.size() < mRequestConfig.getAdCount()) {
                loadAd(mRequestConfig.getPosId(), null);
            }
        } else {
            // Empty cache: the listener joins the queue and is answered by whichever load result
            // arrives first.
            loadAd(mRequestConfig.getPosId(), callback);
        }
    }


}
