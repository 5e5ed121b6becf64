// Stand-in for TopOn (AnyThink) MyOffer internal: the registry of show listeners by key, through
// which the MyOffer ad screen reports to the adapter that opened it.
package adsdk.core.myoffer.network.base;

import com.anythink.network.myoffer.MyOfferError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdShowTracker {

    public interface AdShowListener {
        void onShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoReward();

        void onClose();

        void onClick();

        void onShowFailed(MyOfferError error);
    }

    private static final AdShowTracker INSTANCE = new AdShowTracker();
    private final Map<String, AdShowListener> listeners = new ConcurrentHashMap<>();

    public static AdShowTracker getInstance() {
        return INSTANCE;
    }

    public void registerListener(String key, AdShowListener listener) {
        listeners.put(key, listener);
    }

    public void unregisterListener(String key) {
        listeners.remove(key);
    }

    public AdShowListener getListener(String key) {
        return listeners.get(key);
    }
}
