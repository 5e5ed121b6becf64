package ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.AccountCredentials;
import app.account.AccountGroup;
import app.account.Category;
import app.account.AccountCounter;
import app.account.Dimension;
import app.account.TaskOrder;
import app.ad2.AdCallback;
import app.ad2.VideoAdController;
import app.ad3.AdInfo;
import app.ad3.AdSlot;
import app.ad3.AdChecker;
import app.core.stats.CachedAd;
import app.core.stats.DownloadConfig;
import app.core.stats.TimeoutPolicy;
import app.sdk.CoreInfo;
import app.util2.DeviceInfo;
import app.util2.Logger;
import app.util2.ThreadUtils;
import app.util2.XorStrings;
import app.ads.core.RewardAdEventListener;

import com.pw.us.Setting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告加载器
 */
public class AdLoader
{
    public static final String logTag;
    public static final String encodedConfig;

    public int versionCode = 343;
    public int preloadCount;
    public int cacheExpiry;
    public int priorityLevel;

    public AdChecker adListener = new AdChecker();
    public String deviceId;
    public String sysInfo;
    public AccountCounter adRequester = new AccountCounter();
    public HashMap<Setting, AdInfo> offersBySetting = new HashMap<Setting, AdInfo>();

    public static AdLoader getInstance()
    {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder
    {
        public static AdLoader instance = new AdLoader();

        public static AdLoader getInstance()
        {
            return instance;
        }
    }

    public AdLoader()
    {
    }

    public final DownloadConfig buildAdResult(AdLoadResult loadResult, Setting setting, AdExtras extras) {
        DownloadConfig result = new DownloadConfig();
        try {
            if (loadResult.items != null && loadResult.items.size() > 0) {
                // 缓存命中时直接使用缓存的广告
                AdInfo item = null;
                if (loadResult.fromCache) {
                    item = loadResult.items.get(0);
                    Logger.logInfoTagged(logTag, "下载类offer缓存命中");
                } else {
                    int size = loadResult.items.size();

                    List<AdInfo> itemsDownload = new ArrayList<AdInfo>();
                    List<AdInfo> itemsOthers = new ArrayList<AdInfo>();
                    for (AdInfo obj : loadResult.items) {
                        if (TextUtils.isEmpty(obj.jumpUrl)) {
                            itemsDownload.add(obj);
                        } else {
                            itemsOthers.add(obj);
                        }
                    }
                    Logger.logInfoTagged(logTag, String.format("一共%d个广告，其中下载类%d个，非下载类%d个", size, itemsDownload.size(), itemsOthers.size()));
                    if (itemsDownload.size() == 0 || itemsDownload.size() > size) {
                        int indexOfOffer = PlacementUtils.randomBetween(0, size);
                        item = loadResult.items.get(indexOfOffer);
                    } else {
                        if (itemsDownload.size() < size && !ConfigManager.getInstance().getConfig().isProbabilityEnabled()) {
                            int index = PlacementUtils.randomBetween(0, itemsOthers.size());
                            item = itemsOthers.get(index);
                            Logger.logInfoTagged(logTag, "概率控制命中了：非下载类 广告");
                        } else {
                            if (itemsDownload.size() != size) {
                                Logger.logInfoTagged(logTag, "概率控制命中了：下载类 广告");
                            }
                            int index = PlacementUtils.randomBetween(0, itemsDownload.size());
                            item = itemsDownload.remove(index);
                        }

                        if (itemsDownload.size() > 0) {
                            Map<AdInfo, TaskOrder> items = new HashMap<AdInfo, TaskOrder>();
                            for (AdInfo ad : itemsDownload) {
                                items.put(ad, loadResult.orders.get(ad));
                            }
                            OfferCache.getInstance(AppContext.getInstance().getApplication()).cacheOffers(setting.getPlacementId(), items);
                        }
                    }
                }

                result.setReferer(item.btnText);
                result.setFileName(item.videoUrl);
                result.setCategory(item.mainTitle);
                result.setVersion(item.subTitle);
                result.setIconPath(item.iconUrl);
                result.setExtra(item.downloadUrl);
                result.setNotes(item.pkgName);
                result.setCoverUrl(item.jumpUrl);
                result.setChecksum(item.description);
                result.setPriority(extras.priority);
                result.setRetryCount(extras.retryCount);
            }
            if (setting != null) {
                result.setTitle(setting.getUuid());
            }
        } catch (Throwable t) {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
        }

        return result;
    }

    public final AdInfo findMatchingOffer(AdLoadResult loadResult, VideoAdController controller)
    {
        AdInfo item = null;
        try
        {
            if (loadResult.items == null || loadResult.items.size() <= 0)
            {
                return item;
            }
            int size = loadResult.items.size();
            DownloadConfig target = controller.getConfig();
            for (int i = 0; i < size; i++)
            {
                AdInfo obj = loadResult.items.get(i);
                if (obj.pkgName.equals(target.getNotes()) && obj.iconUrl.equals(target.getIconPath()))
                {
                    item = obj;
                    break;
                }
            }
        } catch (Throwable t)
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
        }
        return item;
    }

    public void dispatchEvent(int eventType, AdInfo item, String message, AdLoadResult loadResult)
    {
        switch (eventType)
        {
            case 8:
                try
                {
                    adListener.reportLoaded(item);
                    logBidResult(loadResult, item);
                } catch (Throwable t)
                {
                    Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
                }
                break;
            case 6:
                try
                {
                    if (TextUtils.isEmpty(message)) {
                        message = "";
                    }
                    adListener.reportClosed(item, message);
                } catch (Throwable t)
                {
                    Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
                }
                break;

            case 5:
                try
                {
                    adListener.reportCompleted(item);
                } catch (Throwable t)
                {
                    Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
                }
                break;

            case 3:
                try
                {
                    adListener.reportClick(item);
                } catch (Throwable t)
                {
                    Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
                }
                break;

            case 7:
                try
                {
                    adListener.reportRewarded(item);
                } catch (Throwable t)
                {
                    Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
                }
                break;
            case 4:
                try
                {
                    adListener.reportShow(item);
                } catch (Throwable t)
                {
                    Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
                }
                break;
        }
    }

    public void loadAd(final Activity activity, final Setting setting, final int priority, String id, final int rewardId)
    {
        try
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + id);
            final Context ctx = activity.getApplicationContext();
            Logger.logInfoTagged(logTag, XorStrings.decode(""));

            if (setting != null)
            {
                AdLoadResult res = (AdLoadResult) setting.getObject3();

                final VideoAdController ctl = ((VideoAdController) setting.getObject());
                final DownloadConfig config = ctl.getConfig();
                int loadType = 1;
                String checksum = XorStrings.decode("");
                if (TextUtils.isEmpty(ctl.getConfig().getCoverUrl()))
                {
                    loadType = 2;

                }
                if (!TextUtils.isEmpty(ctl.getConfig().getChecksum()))
                {
                    checksum = ctl.getConfig().getChecksum();
                }
                final AdExtras extras = ((AdRecord) setting.getObject2()).getExtras();


                ctl.showAd(new RewardAdEventListener(this, ctx, priority, id, setting, rewardId, loadType, checksum, extras, config, res, ctl), setting.getOrientation());
            }

        } catch (Throwable t)
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
        }
    }

    public void loadAdWithPriority(final Activity activity, final Setting setting, final int priority, String id, final int rewardId, final RewardAdLoader.LoadCallback callback)
    {
        try
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + id);
            final Context ctx = activity.getApplicationContext();
            Logger.logInfoTagged(logTag, XorStrings.decode(""));
            if (setting == null)
            {
                return;
            }
            int loadType = 104;

            final AdExtras extras = ((AdRecord) setting.getObject2()).getExtras();
            final LoadCallback loadCallback = new LoadCallback() {
                @Override
                public void onAdLoaded(AdLoadResult loadResult) {
                    try {
                        DownloadConfig config = AdLoader.createAdResult(AdLoader.this, loadResult, setting, extras);
                        if (loadResult.success) {
                            Logger.logDebugPair("TxMng", "加载广告成功，是否来自缓存？" + loadResult.fromCache);
                            Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
                            EventReporter.getInstance().report(ctx, 2, 1, "", priority, id, setting.getPlacementId(), versionCode, preloadCount, cacheExpiry, priorityLevel, 0, setting.getUuid(), String.valueOf(setting.getAdType()), rewardId, 0, config.getChecksum(), String.valueOf(extras.priority), String.valueOf(extras.retryCount), -1, config.getNotes(), config.getVersion(), "");
                            AdRecord adRecord = (AdRecord) setting.getObject2();
                            final VideoAdController ctl = new VideoAdController(ctx);
                            ctl.configure(config, adRecord.getTimeoutSec(), adRecord.getStartPos(), adRecord.getAutoPlay());
                            setting.setObject(ctl);
                            setting.setObject3(loadResult);


                            ctl.startWithCallback(ctx, new AdCallback() {
                                @Override
                                public void onReady() {
                                }
                            });
                            Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
                            if (setting.getIRewardAdListener() != null) {
                                setting.getIRewardAdListener().onLoaded(setting);
                            }
                        } else {
                            Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode(""));
                            EventReporter.getInstance().report(activity.getApplicationContext(), 2, 0, "", priority, id, setting.getPlacementId(), versionCode, preloadCount, cacheExpiry, priorityLevel, 0, setting.getUuid(), String.valueOf(setting.getAdType()), rewardId, 0, config.getChecksum(), String.valueOf(extras.priority), String.valueOf(extras.retryCount), -1, config.getNotes(), config.getVersion(), "");
                            if (callback != null) {
                                callback.onResult(extras.errorCode, callback);
                            }
                        }
                    } catch (Throwable t) {
                        Logger.logInfoTagged(AdLoader.getLogTag(), XorStrings.decode("") + t.toString());
                    }
                }
            };
            requestAdDefault(ctx, setting, loadType, loadCallback);
        } catch (Throwable t)
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
        }
    }

    public void requestAd(Context ctx, Setting setting, int loadType, int priority, LoadCallback adLoadResult)
    {
        AdConfig2 config = ConfigManager.getInstance().getConfig();
        if ((config != null) && (config.getStatus() == 0))
        {
            RewardAdLoader.getInstance().notifyError(setting);
            Logger.logInfoTagged(logTag, XorStrings.decode(""));
            return;
        }
        AdLoadResult result = new AdLoadResult();
        result.success = false;

        loadConfig(ctx);
        deviceId = DeviceInfo.getAndroidId(ctx);
        sysInfo = PlacementUtils.getAppId(ctx);
        Logger.logInfoTagged(logTag, XorStrings.decode("") + DeviceInfo.getDeviceIdValue(ctx));
        try
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + CoreInfo.getInfo());
        } catch (Throwable throwable)
        {
        }
        ThreadUtils.runAsync(new AdFetchTask(this, loadType, setting, result, priority, adLoadResult, ctx));
    }

    public void requestAdDefault(Context ctx, Setting setting, int loadType, LoadCallback adLoadResult)
    {
        requestAd(ctx, setting, loadType, 2, adLoadResult);
    }

    public final void fetchAds(AdLoadResult loadResult, int loadType, int num)
    {
        AccountCredentials param = new AccountCredentials();
        param.accountId = deviceId;
        param.loginKey = sysInfo;
        ArrayList<AccountGroup> result = new ArrayList<AccountGroup>();
        Category item = new Category();
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(loadType);
        int errorCode = adRequester.countEntries(param, types, item, result);
        if (errorCode != 0)
        {
            Logger.logInfoTagged(logTag, XorStrings.decode(""));
            return;
        }
        List<AdSlot> adRequests = new ArrayList<AdSlot>();
        Bundle args = new Bundle();
        int adNum = 2;
        if (loadType == 104)
        {
            adNum = ConfigManager.getInstance().getConfig().getAdNum();
        } else
        {
            adNum = num;
        }
        args.putInt(AdSlot.AdRequestParam.AD_NUM.name(), adNum);
        args.putString(AdSlot.AdRequestParam.AD_CHANNEL_NO.name(), RewardCacheStore.getVersion(AppContext.getInstance().getApplication()));
        AdSlot request = new AdSlot(loadType, args);
        adRequests.add(request);
        AdConfig2 config = ConfigManager.getInstance().getConfig();
        int timeout = 5;
        if (config.getTimeout() > 0)
        {
            timeout = config.getTimeout();
        }
        HashMap<AdSlot, List<AdInfo>> adItemFinder = adListener.loadAds(adRequests, timeout * 1000L);
        loadResult.items = new ArrayList<AdInfo>();
        loadResult.orders = new HashMap<AdInfo, TaskOrder>();
        List<AdInfo> itemList = adItemFinder.get(request);
        for (TaskOrder order : result.get(0).accounts)
        {
            if ((order.orderType != 1) || (itemList == null) || (itemList.size() <= 0))
            {
                continue;
            }
            for (AdInfo ad : itemList)
            {
                if (loadResult.orders.containsKey(ad))
                {
                    continue;
                }
                loadResult.orders.put(ad, order);
                loadResult.items.add(ad);
            }
        }
    }

    public final void logBidResult(AdLoadResult loadResult, AdInfo item)
    {
        try
        {
            ArrayList<TaskOrder> list = new ArrayList<TaskOrder>();

            list.add(loadResult.orders.get(item));
            AccountCredentials req = new AccountCredentials();
            req.accountId = deviceId;
            req.loginKey = sysInfo;
            ArrayList<Dimension> resList = new ArrayList<Dimension>();
            Category optMap = new Category();
            int errCode = adRequester.countGroups(req, list, optMap, resList);
            if (errCode == 0)
            {
                Logger.logInfoTagged(logTag, XorStrings.decode("") + resList.get(0).minValue + XorStrings.decode("") + resList.get(0).maxValue);
            } else
            {
                Logger.logInfoTagged(logTag, XorStrings.decode("") + errCode);
            }
        } catch (Throwable t)
        {
            Logger.logInfoTagged(logTag, XorStrings.decode("") + t.toString());
        }
    }

    public final void loadCachedOffer(AdLoadResult loadResult, String id, OfferCache.OfferSupplier supplier)
    {
        CachedAd ad = OfferCache.getInstance(AppContext.getInstance().getApplication()).pollOffer(id, supplier);
        loadResult.items = new ArrayList<AdInfo>();
        loadResult.orders = new HashMap<AdInfo, TaskOrder>();
        if (ad != null)
        {
            AdInfo item = CachedAd.toModel(ad);
            loadResult.fromCache = true;
            loadResult.items.add(item);
            loadResult.orders.put(item, OfferCache.getInstance(AppContext.getInstance().getApplication()).getOfferInfo(ad));
        }
    }

    public boolean meetsThreshold(Context ctx)
    {
        boolean result = false;
        try
        {
            AdConfig2 config = ConfigManager.getInstance().getConfig();
            int value = config.getThreshold();
            int randomValue = TimeoutPolicy.randomInRange(1, 11);
            if (randomValue <= value)
            {
                result = true;
            }

        } catch (Throwable t)
        {
            Logger.logInfoTagged(logTag, "s ra e: " + t.toString());
        }
        return result;
    }

    public final void loadConfig(Context context)
    {
        try
        {
            AdConfig2 config = ConfigManager.getInstance().getConfig();
            if (config != null)
            {
                int gvc = 343;
                versionCode = gvc;
                preloadCount = config.getPreloadCount();
                cacheExpiry = config.getCacheExpiry();
                priorityLevel = config.getPriorityLevel();
            }
        } catch (Throwable t)
        {
        }
    }

    public static int getVersionCode(AdLoader optimizedOperation) {
        return optimizedOperation.versionCode;
    }

    public static DownloadConfig createAdResult(AdLoader me, AdLoadResult loadResult, Setting setting, AdExtras extras) {
        return me.buildAdResult(loadResult, setting, extras);
    }

    public static int getPreloadCount(AdLoader optimizedOperation) {
        return optimizedOperation.preloadCount;
    }

    public static int getCacheExpiry(AdLoader optimizedOperation) {
        return optimizedOperation.cacheExpiry;
    }

    public static int getPriorityLevel(AdLoader optimizedOperation) {
        return optimizedOperation.priorityLevel;
    }

    public static HashMap<Setting, AdInfo> getOffersBySetting(AdLoader optimizedOperation) {
        return optimizedOperation.offersBySetting;
    }

    public static void fetchAdsStatic(AdLoader me, AdLoadResult loadResult, int loadType, int num) {
        me.fetchAds(loadResult, loadType, num);
    }

    public static void loadCachedOfferStatic(AdLoader me, AdLoadResult loadResult, String placementId,
                                              OfferCache.OfferSupplier supplier) {
        me.loadCachedOffer(loadResult, placementId, supplier);
    }

    static {
        logTag = "b.k.c.a$o";
        encodedConfig = XorStrings.decode("");
    }

    public static AdInfo findOffer(AdLoader me, AdLoadResult loadResult, VideoAdController controller) {
        return me.findMatchingOffer(loadResult, controller);
    }

    public static String getLogTag() {
        return logTag;
    }


    public interface LoadCallback {
       void onAdLoaded(AdLoadResult result);
    }

}
