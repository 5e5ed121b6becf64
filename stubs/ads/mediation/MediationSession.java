// Stand-in for TopOn (AnyThink) SDK internal: a placement's ad manager (CommonAdManager), one per
// placement id. Its load takes the placement strategy, sends the head-bidding units (load mode 1)
// for bidding, and hands the waterfall to the format's manager (onSuccess), or reports the cached
// ad (onCached) or the failure.
package ads.mediation;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ads.error.AdErrorFactory;
import app.config.ConfigManager;
import app.config.MediationConfig;
import app.upload.EventReporter;
import com.anythink.core.api.AdError;

public abstract class MediationSession {

    public abstract static class HeadBidListener {

        public void onError(AdError error) {
            onFailed(error);
        }

        public void onCached() {
            onFinished();
        }

        // The winning bids go ahead of the strategy's other units.
        public void onBidSuccess(String requestId, MediationConfig config, List bids) {
            List<MediationConfig.MediationUnit> units = new ArrayList<>(bids);
            units.addAll(config.getUnits());
            onSuccess(requestId, config, units);
        }

        public abstract void onSuccess(String requestId, MediationConfig config, List<MediationConfig.MediationUnit> units);

        public abstract void onFailed(AdError error);

        public abstract void onFinished();
    }

    private static final Map<String, MediationSession> SESSIONS = new HashMap<>();

    public Context context;
    public WeakReference<Context> contextRef;
    public Context appContext;
    public String placementId;
    public String adUnitId;
    public Object loadOptions;
    public int requestMode;
    public boolean isLoading;
    public Map<String, CommonMediationManager> loadedAds = new HashMap<>();
    public CommonMediationManager pendingManager;
    public RewardCountdown countdown;
    private boolean forceRefresh;

    public MediationSession(Context context, String placementId) {
        this.placementId = placementId;
        this.adUnitId = placementId;
        init(context);
    }

    public static synchronized MediationSession get(String placementId) {
        return SESSIONS.get(placementId);
    }

    public static MediationSession getSession(String placementId) {
        return get(placementId);
    }

    public static synchronized void putSession(String placementId, MediationSession session) {
        SESSIONS.put(placementId, session);
    }

    public void init(Context context) {
        AdEnvironment.getInstance().init(context);
        this.context = context;
        this.contextRef = new WeakReference<>(context);
        this.appContext = AdEnvironment.getInstance().getContext();
    }

    public Context getContext() {
        return appContext;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void loadUnits(Context context, String requestType, String placementId, boolean forceRefresh,
                          Map<String, String> customParams, HeadBidListener listener) {
        this.forceRefresh = forceRefresh;
        MediationConfig config = ConfigManager.getInstance(appContext).getConfig(placementId);
        if (config == null) {
            listener.onError(AdErrorFactory.createError("4001", "", "no strategy for placement " + placementId));
            return;
        }
        config.setRequestParams(customParams);
        isLoading = true;
        String requestId = UUID.randomUUID().toString();
        List<MediationConfig.MediationUnit> bidding = new ArrayList<>();
        List<MediationConfig.MediationUnit> waterfall = new ArrayList<>();
        for (MediationConfig.MediationUnit unit : config.getUnits()) {
            (unit.loadMode == 1 ? bidding : waterfall).add(unit);
        }
        if (bidding.isEmpty()) {
            listener.onSuccess(requestId, config, waterfall);
            return;
        }
        TrackingInfo info = TrackingInfoFactory.create(requestId, placementId, "", config, "", 0, true);
        info.setRequestType(Integer.parseInt(requestType));
        new HeadBidRequestTask(this, context, listener, placementId, requestId, info, bidding,
                new ArrayList(), config, true, waterfall, config.getFormat(), requestType,
                (int) config.getLoadTimeout()).run();
    }

    // The load of this request has ended: its manager lets go of its tasks.
    public void onLoadEnd(String requestId) {
        CommonMediationManager manager = loadedAds.remove(requestId);
        if (manager != null) {
            manager.release();
        }
        isLoading = false;
    }

    public void resetLoading() {
        isLoading = false;
    }

    // With auto refresh on, the cached ad's unit is loaded again when its countdown runs out.
    public void scheduleRefresh(AdInstance adInstance, String requestId, double ecpm) {
        MediationConfig config = MediationRepository.getInstance().getConfig(placementId);
        if (config == null || config.getAutoRefresh() <= 0 || adInstance.getmUnitgroupInfo() == null) {
            return;
        }
        if (countdown != null) {
            countdown.cancel();
        }
        startCountdown(adInstance.getmUnitgroupInfo(), adInstance.getTrackingInfo());
    }

    public void reportBidResult(String requestId, MediationConfig config, long startTime, int requestType,
                                List bids, List fills, List waterfall) {
        AdLogger.log("MediationSession", "bid result " + placementId + " request=" + requestId + " bids="
                + bids.size() + " fills=" + fills.size() + " cost=" + (System.currentTimeMillis() - startTime));
    }

    public abstract void startCountdown(MediationConfig.MediationUnit unit, TrackingInfo trackingInfo);
}
