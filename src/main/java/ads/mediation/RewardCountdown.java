/*
 * Counts down, then reloads one rewarded ad unit for the placement in its tracking info so the
 * placement's cache gets a fresh ad. onFinish needs a live session and context; units with
 * loadMode 1 first fetch a fresh unit description over the network and replace mediationUnit,
 * others reload at once. refreshReward creates the instance, resets tracking fields and hands it
 * to the subclass through onRefreshStarted. The subclass then calls reportCompletion on failure or
 * onRewardGranted on success, and the shared finished flag lets only the first of these report a
 * result.
 */
package ads.mediation;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.List;

import org.json.JSONArray;

import app.config.MediationConfig;
import app.upload.EventReporter;
import app.upload.TrackingDispatcher;
import com.anythink.core.api.AdError;
import ads.sdk.network.AdRequest;

/**
 * 倒计时结束后重新加载激励广告，刷新广告位的缓存
 */
public abstract class RewardCountdown extends CountDownTimer {

    public TrackingInfo trackingInfo;
    public MediationConfig.MediationUnit mediationUnit;
    public MediationConfig config;

    /**
     * Reset by each refresh; the first of reportCompletion or onRewardGranted sets it.
     */
    public boolean finished = false;

    /**
     * @param millisInFuture    未来计时的时间长   毫秒
     * @param countDownInterval 间隔的时间  毫秒
     */
    public RewardCountdown(long millisInFuture, long countDownInterval, MediationConfig.MediationUnit mediationUnit, TrackingInfo trackingInfo) {
        super(millisInFuture, countDownInterval);
        this.mediationUnit = mediationUnit;
        this.trackingInfo = trackingInfo;
    }

    public static void updateElapsedTime(long startTime, AdInstance adInstance) {
        adInstance.getTrackingInfo().setElapsedTime(System.currentTimeMillis() - startTime);
    }

    @Override
    public void onFinish() {
        // Without a unit or tracking info the countdown ends with no reload.
        if (mediationUnit != null && trackingInfo != null) {
            MediationSession mediationSession = MediationSession.getSession(trackingInfo.getPlacementId());
            if(mediationSession == null) {
                return;
            }

            final Context appContext = mediationSession.getContext();
            if (appContext == null) {
                return;
            }

            JSONArray jsonArray = new JSONArray();
            // The request body carries only this unit.
            jsonArray.put(mediationUnit.toJson());
            if (mediationUnit.loadMode == 1) {
                try {
                    // A non-numeric format throws, which the Throwable catch below absorbs, so
                    // nothing reloads.
                    AdRequest adRequest = new AdRequest(appContext, trackingInfo.getPlacementId(), Integer.parseInt(trackingInfo.getFormat()), "[]", jsonArray.toString());
                    adRequest.start(new AdRequest.AdRequestCallback() {
                        @Override
                        public void onResult(String message, String tag) {
                            List<MediationConfig.MediationUnit> parse = MediationConfig.parseUnits(message);
                            // An empty response leaves mediationUnit unchanged and triggers no
                            // reload.
                            if (parse.size() > 0) {
                                mediationUnit = parse.get(0);
                                callRefresh(RewardCountdown.this, appContext);
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                refreshReward(appContext);
            }
        }
    }

    public final void refreshReward(Context appContext) {
        final AdInstance adInstance = AdInstanceFactory.create(mediationUnit);
        if (adInstance == null) {
            return;
        }

        // The tracking record is reused from the earlier load, so it is tagged as a refresh and
        // its timeout and cache statuses are cleared.
        trackingInfo.refreshType = 1;
        trackingInfo.timeoutStatus = 0;
        trackingInfo.cacheStatus = 0;
        adInstance.setTrackingInfo(trackingInfo);
        adInstance.setmUnitgroupInfo(mediationUnit);


        final long startTime = System.currentTimeMillis();
        TrackingDispatcher.getInstance(appContext).dispatch(1, trackingInfo);
        AdLogger.debug("CacheCountdown", "start to refresh reward ad---");
        adInstance.log(AdEvents.AdEventType.REQUEST, AdEvents.AdEventType.START, "");

        // This config is used later by onRewardGranted when caching.
        config = MediationRepository.getInstance().getConfig(trackingInfo.getPlacementId());
        MediationRepository.getInstance().markRefreshing(trackingInfo.getPlacementId(), trackingInfo.getUnitId());

        // Cleared before the subclass starts loading so the coming result can be reported.
        finished = false;
        onRefreshStarted(appContext, startTime, adInstance);


    }

    public abstract void onRefreshStarted(final Context appContext, final long startTime, final AdInstance adInstance);

    /**
     * Reports the refresh failure once, with the duration since startTime; later calls are
     * ignored.
     */
    public final void reportCompletion(long startTime, AdInstance adInstance, AdError adError) {
        final TrackingInfo nTrackingInfo = adInstance.getTrackingInfo();
        if(!finished) {
            finished = true;
//             加载失败
            if (adError != null) {
                String SDK_PRE = adError.getPlatformCode() != null ? adError.getPlatformCode() : "";
            }
            if (adError != null) {
                String NETWORK_PRE = adError.getPlatformMessage() != null ? adError.getPlatformMessage() : "";
            }
            EventReporter.reportLoadResult(
                    nTrackingInfo.getRequestId(), nTrackingInfo.getPlacementId(), nTrackingInfo.getTrafficGroupId(), nTrackingInfo.getSegmentId(),
                    nTrackingInfo.getRequestType(), nTrackingInfo.getNetworkType(), nTrackingInfo.getNetworkId(), nTrackingInfo.getUnitId(),
                    nTrackingInfo.getEcpm(), 0, adError,
                    nTrackingInfo.getLevel(), nTrackingInfo.getGroupRound(), System.currentTimeMillis() - startTime);

            adInstance.log(AdEvents.AdEventType.RESULT, AdEvents.AdEventType.FAIL, adError != null ? adError.getFullMessage() : "");
        }
    }

    public final void onRewardGranted(final Context appContext, long startTime, AdInstance adInstance, List<? extends AdLoadListener> listeners) {
        final TrackingInfo nTrackingInfo = adInstance.getTrackingInfo();

        if(!finished) {
            finished = true;

            long loadCostTime = System.currentTimeMillis() - startTime;
            nTrackingInfo.setLoadTime(loadCostTime);

            TrackingDispatcher.getInstance(appContext).dispatch(2, nTrackingInfo);

            adInstance.log(AdEvents.AdEventType.RESULT, AdEvents.AdEventType.SUCCESS, "");
        }

        // Outside the finished guard, so each call caches the instance even when a result was
        // already reported.
        MediationRepository.getInstance().addCache(nTrackingInfo.getPlacementId(), nTrackingInfo.getEcpm(), adInstance, listeners, mediationUnit.getCacheTime(), config);
        MediationSession nowReqSession = MediationSession.getSession(nTrackingInfo.getPlacementId());
        if (nowReqSession != null) {
            // Clears the session's loading state before scheduling the next refresh for this
            // instance.
            nowReqSession.resetLoading();
            nowReqSession.scheduleRefresh(adInstance, nTrackingInfo.getRequestId(), nTrackingInfo.getEcpm());
        }
    }

    /**
     * Static forwarder used from the request callback in onFinish.
     */
    public static void callRefresh(RewardCountdown self, Context appContext) {
        self.refreshReward(appContext);
    }
}
