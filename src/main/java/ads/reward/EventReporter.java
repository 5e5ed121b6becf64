package ads.reward;

import android.content.Context;

import app.util2.Logger;

/**
 * 激励视频事件上报
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, int event, int status, String message, int slot, String requestId,
                       String placementId, int versionCode, int preloadCount, int cacheExpiry, int priorityLevel,
                       int flag, String uuid, String adType, int index, int total, String tag, String price,
                       String priceLevel, int extra, String pkgName, String version, String detail) {
        Logger.logInfoTagged("EventReporter", "event=" + event + " status=" + status + " slot=" + slot
                + " placement=" + placementId + " uuid=" + uuid + " adType=" + adType + " pkg=" + pkgName
                + " " + message + detail);
    }
}
