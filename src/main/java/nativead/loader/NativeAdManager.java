/*
 * Keeps one native-ad session per placement id and drives its loads. loadUnits returns the
 * mediation result: each success creates a NativeAdItem that does the per-unit loading and becomes
 * the pending item, while failure or completion goes straight to the caller's listener. The class
 * also starts a NativeAdCountdown for refreshes, reads cached native ads, and copies config flags
 * into a NativeAdConfig.
 */
package nativead.loader;

import android.content.Context;

import com.anythink.core.api.AdError;
import ads.mediation.MediationRepository;
import ads.mediation.MediationSession;
import ads.mediation.TrackingInfo;
import ads.mediation.UnitGroupInfo;
import app.config.ConfigManager;
import app.config.MediationConfig;
import app.nativead.api.NativeAdConfig;
import app.nativead.api.NativeAdLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import nativead.view.ad.NativeAd;

import java.util.List;
import java.util.Map;

public class NativeAdManager extends MediationSession {
    /**
     * Overwritten by each loadNativeAd call; items and countdowns copy the value that is current
     * when they are created.
     */
    public Map<String ,Object> extras;


    public NativeAdManager(Context context, String placementId) {
        super(context, placementId);
    }

    public static NativeAdManager getInstance(Context context, String placementId) {
        MediationSession session = getSession(placementId);
        // A registered session of another type is replaced, and init runs on every lookup, whether
        // the session is reused or new.
        if (session == null || !(session instanceof NativeAdManager)) {
            session = new NativeAdManager(context, placementId);
            putSession(placementId, session);
        }
        session.init(context);

        return  (NativeAdManager) session;
    }


    public final void loadNativeAd(Map<String ,Object> extras ,Context context, final NativeAdLoadListener listener){
        this.extras = extras;
        this.loadUnits(context, "0", placementId, false,null, new HeadBidListener() {
            @Override
            public void onSuccess(String markup, MediationConfig mediationConfig, List<MediationConfig.MediationUnit> units) {
                // Each successful bid result gets its own item, built from the session's context
                // reference and the current extras.
                NativeAdItem item = new NativeAdItem(contextRef.get());
                item.adListener = listener;
                item.extras = NativeAdManager.this.extras;
                item.fillAdData(placementId,markup,mediationConfig,units);
                loadedAds.put(markup,item);

                // 清理旧广告防止内部引用;
                if(pendingManager!=null){
                    ((NativeAdItem)pendingManager).adListener = null;
                }
                // Only the newest item keeps a listener; the previous pending item was detached
                // above, so its later callbacks reach no one.
                pendingManager = item;
            }

            @Override
            public void onFailed(AdError error) {
                // The listener may be null, so each forward is guarded.
                if(listener!=null) {
                    listener.onNativeAdLoadFail(error);
                }
            }

            @Override
            public void onFinished() {
                if(listener!=null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    /**
     * Returns a cached unit only when its ad object is an CustomNativeAd and its adapter is a
     * NativeAd. The adapter's tracking info is copied onto the view first.
     */
    public final UnitGroupInfo fetchCachedAd() {
        UnitGroupInfo cached = MediationRepository.getInstance().getCachedUnit(this.context, this.placementId, null);

        if (cached != null && cached.getAdObject() instanceof CustomNativeAd && cached.getAdapter() instanceof NativeAd ){
            ((CustomNativeAd)cached.getAdObject()).setTrackingInfo(cached.getAdapter().getTrackingInfo());
            return cached;
        }
        return null;
    }

    @Override
    public final void startCountdown(MediationConfig.MediationUnit mediationUnit, TrackingInfo trackingInfo) {
        NativeAdCountdown countdown = new NativeAdCountdown(mediationUnit.getLoadTimeout(), mediationUnit.getLoadTimeout(), mediationUnit, trackingInfo);
        // extras must be set before start so that the refresh load sees them.
        countdown.extras = extras;
        this.countdown = countdown;
        this.countdown.start();
    }
    /**
     * Fills the enabled flag and timeout of the given config from the stored MediationConfig; with
     * no stored config the object is left unchanged.
     */
    public final void fillTrackingInfo(NativeAdConfig config, String placementId) {
        MediationConfig mediationConfig = ConfigManager.getInstance(context).getConfig(placementId);
        if (mediationConfig != null) {
            // enabled is true only when the stored flag equals 1.
            config.enabled = mediationConfig.getEnabledFlag() == 1;
            config.timeoutMillis = mediationConfig.getTimeout();
        }

    }
}
