/*
 * Buffers native ads for one position and serves them first-in-first-out to waiting listeners.
 * fetch hands over a buffered ad at once and starts a refill when the buffer drops below the
 * configured count; with an empty buffer it queues the listener and asks the SDK client for a
 * batch. The client is created on the first load and reports each batch or failure through its
 * callback, which serves or fails the oldest queued listener. The listener queue and the loadedAds
 * buffer are shared by fetch, load and that callback.
 */
package app.ad.loader;

import androidx.annotation.NonNull;

import ad.sdk.main.AdSdkManager;
import app.ad.listener.AdLoadListener;
import app.check.CollectionUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通原生广告拉取器
 */

public class NativeAdLoader {
    /**
     * Waiting callers, oldest first; each SDK result serves or fails only the head of this queue.
     */
    private List<AdLoadListener<NativeUnifiedADData>> listeners;
    /**
     * Ads received but not yet handed out; this stays null until the first batch arrives.
     */
    private List<NativeUnifiedADData> loadedAds;
    private String appId;

    private BaseAdRequestConfig config;

    private NativeUnifiedAD nativeAd;

    public NativeAdLoader(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        setAppId(config.getAppId());
        listeners = new ArrayList<>();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Queues the listener before checking the ids, then issues one loadData request. A null
     * listener, as used for refills, only fills the buffer.
     */
    private synchronized void load(String adId, final AdLoadListener<NativeUnifiedADData> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        // A blank app id or ad id fails this listener at once, without contacting the SDK.
        if (StringUtils.isBlank(appId) || StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("appId or adId is null!!!");
            }
            return;
        }
        // The client is built once, with the adId from the first call; later calls reuse it
        // whatever adId they pass.
        if (nativeAd == null) {
            nativeAd = new NativeUnifiedAD(AdSdkManager.getInstance().getContext(), appId, adId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    if (loadedAds == null) {
                        loadedAds = new ArrayList<>();
                    }
                    if (CollectionUtils.isListNotEmpty(list)) {
                        loadedAds.addAll(list);
                        if (CollectionUtils.isListNotEmpty(listeners)) {
                            // Only one waiting listener is served per batch, and the other ads
                            // stay in loadedAds for later fetch calls. Example with adCount 3:
                            // fetch(L1) on an empty buffer queues L1 and loads; a batch of a, b
                            // and c gives a to L1 and leaves b and c buffered.
                            AdLoadListener<NativeUnifiedADData> listenerRemoved = listeners.remove(0);
                            if (listenerRemoved != null) {
                                NativeUnifiedADData data = loadedAds.remove(0);
                                listenerRemoved.onAdLoad(data);
                            }
                        }
                    } else if (CollectionUtils.isListNotEmpty(listeners)) {
                        // An empty batch fails the oldest waiting listener with a fixed message.
                        AdLoadListener<NativeUnifiedADData> listenerRemoved = listeners.remove(0);
                        if (listenerRemoved != null) {
                            listenerRemoved.onAdFail("no gdt ad !!!");
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (CollectionUtils.isListNotEmpty(listeners)) {
                        AdLoadListener<NativeUnifiedADData> listenerRemoved = listeners.remove(0);
                        if (listenerRemoved != null) {
                            // The SDK error code and message are appended directly after the text,
                            // with no separator.
                            listenerRemoved.onAdFail("load gdt ad fail !!!" + adError.getErrorCode() + adError.getErrorMsg());
                        }
                    }
                }
            });
        }
        // An ad count of 0 is written back into the shared config as 1, so every request asks for
        // at least one ad.
        if (config.getAdCount() == 0) {
            config.setAdCount(1);
        }
        nativeAd.loadData(config.getAdCount());
    }

    /**
     * Continuing the example above: the next fetch(L2) gets b straight away, leaving one buffered
     * ad; since 1 is below adCount 3, a refill with no listener is started.
     */
    public synchronized void fetch(@NonNull AdLoadListener<NativeUnifiedADData> listener) {
        if (CollectionUtils.isListNotEmpty(loadedAds)) {
            NativeUnifiedADData data = loadedAds.remove(0);
            listener.onAdLoad(data);
            if (CollectionUtils.sizeOf(loadedAds) < config.getAdCount()) {
                load(config.getPosId(), null);
            }
        } else {
            load(config.getPosId(), listener);
        }
    }

}
