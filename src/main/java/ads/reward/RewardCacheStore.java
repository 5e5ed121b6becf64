package ads.reward;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.account.TaskOrder;
import app.core.stats.CachedAd;

/**
 * 缓存广告的本地存储: 资源位列表, 每个资源位的广告队列, 每个广告的任务单
 */
public class RewardCacheStore {
    private static final String PREFS = "reward_offer_cache";
    private static final String KEY_PLACEMENTS = "placements";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 渠道号: 宿主的版本名 */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 有缓存的资源位, 逗号分隔 */
    public static String getVersionPrefs(Context context) {
        return prefs(context).getString(KEY_PLACEMENTS, "");
    }

    public static String getVideoDownloadCache(Context context, String placementId) {
        return prefs(context).getString("queue_" + placementId, "");
    }

    public static synchronized void putVideoDownloadCache(Context context, String placementId, String json) {
        String ids = getVersionPrefs(context);
        if (!("," + ids + ",").contains("," + placementId + ",")) {
            ids = ids.isEmpty() ? placementId : ids + "," + placementId;
        }
        prefs(context).edit().putString(KEY_PLACEMENTS, ids).putString("queue_" + placementId, json).apply();
    }

    public static String getRecordByParams(Context context, CachedAd ad) {
        return prefs(context).getString("order_" + ad.getUniqueKey(), "");
    }

    public static void putRecord(Context context, CachedAd ad, TaskOrder order) {
        prefs(context).edit().putString("order_" + ad.getUniqueKey(), "{\"orderType\":" + order.orderType + "}").apply();
    }

    public static void removeRecord(Context context, CachedAd ad) {
        prefs(context).edit().remove("order_" + ad.getUniqueKey()).apply();
    }
}
