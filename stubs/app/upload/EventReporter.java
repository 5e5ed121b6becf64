// Stand-in for TopOn (AnyThink) SDK internal: its agent event reporter (also named
// sdk.core.ads.mediation.tracking.EventReporter and app.sdk.core.common.EventReporter). TopOn's
// event server is absent: each event is written to the log.
package app.upload;

import ads.mediation.AdEvents;
import ads.mediation.AdLogger;
import com.anythink.core.api.AdError;

public class EventReporter {

    private static final String TAG = "EventReporter";

    public static void reportLoadResult(String requestId, String placementId, String trafficGroupId, int segmentId,
                                        int requestType, String networkType, int networkId, String unitId,
                                        double ecpm, int timeout, AdError error, int level, int groupRound, long cost) {
        AdLogger.log(TAG, "load result placement=" + placementId + " request=" + requestId + " unit=" + unitId
                + " network=" + networkId + " timeout=" + timeout + " cost=" + cost
                + " error=" + (error != null ? error.getFullMessage() : ""));
    }

    public static void reportLoadFail(String requestId, String placementId, String appId, String sessionId,
                                      String waterfall, int bidMode, String message) {
        AdLogger.log(TAG, "load fail placement=" + placementId + " request=" + requestId + " waterfall=" + waterfall
                + " " + message);
    }

    public static void reportLateLoad(String requestId, int networkId, String unitId, double ecpm, long time, int status) {
        AdLogger.log(TAG, "late load request=" + requestId + " unit=" + unitId + " time=" + time);
    }

    public static void reportLoadFailed(String slotId, String adUnitId, String format, String scene, int timeout,
                                        int requestType, String message) {
        AdLogger.log(TAG, "bid fail placement=" + adUnitId + " request=" + slotId + " " + message);
    }

    public static void logEvent(String placementId, AdEvents.AdEventType action, AdEvents.AdEventType status,
                                AdEvents.AdEventType format, String message) {
        AdLogger.log(TAG, placementId + " " + action + " " + status + " " + format + " " + message);
    }
}
