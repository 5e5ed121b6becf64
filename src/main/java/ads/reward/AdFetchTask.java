package ads.reward;

import android.content.Context;

import com.pw.us.Setting;

import app.util2.ThreadUtils;

/**
 * 后台取广告: 先取资源位缓存, 没有再向广告服务请求, 结果回到主线程
 */
public class AdFetchTask implements Runnable {
    private final AdLoader loader;
    private final int loadType;
    private final Setting setting;
    private final AdLoadResult result;
    private final int priority;
    private final AdLoader.LoadCallback callback;
    private final Context context;

    public AdFetchTask(AdLoader loader, int loadType, Setting setting, AdLoadResult result, int priority,
                       AdLoader.LoadCallback callback, Context context) {
        this.loader = loader;
        this.loadType = loadType;
        this.setting = setting;
        this.result = result;
        this.priority = priority;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        final int num = ConfigManager.getInstance().getConfig().getAdNum();
        String placementId = setting.getPlacementId();
        if (OfferCache.getInstance(context).hasOffers(placementId)) {
            AdLoader.loadCachedOfferStatic(loader, result, placementId, () -> {
                AdLoadResult more = new AdLoadResult();
                AdLoader.fetchAdsStatic(loader, more, loadType, num);
                return more.orders;
            });
        } else {
            AdLoader.fetchAdsStatic(loader, result, loadType, num);
        }
        result.success = result.items != null && !result.items.isEmpty();
        if (!result.success) {
            ((AdRecord) setting.getObject2()).getExtras().errorCode = priority;
        }
        ThreadUtils.runOnMain(() -> callback.onAdLoaded(result));
    }
}
