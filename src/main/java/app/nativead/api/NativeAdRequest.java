/*
 * Drives native ad loading for one placement through a per-placement NativeAdManager. load logs a
 * start event through EventReporter, then asks the manager to load with the current extras and
 * loadListener. loadListener reposts each result through AdEnvironment.runOnMainThread to whatever
 * listener is set when the post runs. createAd wraps the manager's cached unit group in a
 * NativeAd, and getConfig lets the manager fill tracking data into the shared config before
 * returning it.
 */
package app.nativead.api;

import android.content.Context;

import ads.mediation.AdEnvironment;
import ads.mediation.AdEvents.AdEventType;
import ads.mediation.UnitGroupInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.NativeAd;
import app.upload.EventReporter;
import nativead.loader.NativeAdManager;

import java.util.Map;

public class NativeAdRequest {
    public Context context;
    public Map<String, Object> extras;
    public NativeAdConfig config = new NativeAdConfig();
    public String placementId;
    public NativeAdLoadListener listener;
    public NativeAdManager manager;

    public NativeAdRequest(Context context, String placementId, NativeAdLoadListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        // The manager is looked up by context and placement id; load, loadWithParams and createAd
        // use it without a null check.
        this.manager = NativeAdManager.getInstance(context, placementId);
    }

    public NativeAd createAd() {
        // Null when the manager holds no cached unit group, so callers must check the result
        // before showing anything.
        UnitGroupInfo groupInfo = this.manager.fetchCachedAd();
        return null != groupInfo ? new NativeAd(this.context, this.placementId, groupInfo) : null;
    }

    public NativeAdConfig getConfig() {
        if (null != this.manager) {
            // Mutates and returns the same config instance, so the manager's changes are seen by
            // anyone already holding config.
            this.manager.fillTrackingInfo(this.config, this.placementId);
        }

        return this.config;
    }

    public void load() {
        EventReporter.logEvent(this.placementId, AdEventType.ACTION_LOAD, AdEventType.STATUS_START, AdEventType.FORMAT_NATIVE, "");
        // extras stays null unless setExtras was called first; the context passed is the
        // environment's, not this.context.
        this.manager.loadNativeAd(this.extras, AdEnvironment.getInstance().getContext(), this.loadListener);
    }

    // The map argument is ignored; the extras set through setExtras are used instead.
    @Deprecated
    public void loadWithParams(Map<String, String> params) {
        EventReporter.logEvent(this.placementId, AdEventType.ACTION_LOAD, AdEventType.STATUS_START, AdEventType.FORMAT_NATIVE, "");
        this.manager.loadNativeAd(this.extras, AdEnvironment.getInstance().getContext(), this.loadListener);
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    // Forwards the manager's load callbacks to the current listener through the environment's runner.
    public NativeAdLoadListener loadListener = new NativeAdLoadListener() {
        @Override
        public final void onNativeAdLoadFail(final AdError error) {
            AdEnvironment.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    // Read inside the runnable, so a listener replaced or cleared before the post
                    // runs is honoured; null drops the result.
                    NativeAdLoadListener currentListener = NativeAdRequest.this.listener;
                    if (null != currentListener) {
                        currentListener.onNativeAdLoadFail(error);
                    }

                }
            });
        }

        @Override
        public final void onNativeAdLoaded() {
            AdEnvironment.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    NativeAdLoadListener currentListener = NativeAdRequest.this.listener;
                    if (null != currentListener) {
                        currentListener.onNativeAdLoaded();
                    }

                }
            });
        }
    };
}
