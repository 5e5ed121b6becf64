package ads.reward;

import android.content.Context;

import app.account.TaskOrder;
import app.ad3.AdInfo;
import app.core.stats.CachedAd;
import app.check.CollectionUtils;
import app.util2.JsonMapper;
import app.util2.Logger;
import app.check.StringUtils;
import app.util2.ThreadUtils;
import app.util2.XorStrings;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OfferCache
 * 广告缓存
 */
public class OfferCache {

    /**
     * offerQueues
     * 广告队列
     */
    public ConcurrentMap<String, ConcurrentLinkedQueue<CachedAd>> offerQueues = new ConcurrentHashMap<String, ConcurrentLinkedQueue<CachedAd>>();
    /**
     * offerInfos
     * 广告信息
     */
    public ConcurrentMap<String, TaskOrder> offerInfos = new ConcurrentHashMap<String, TaskOrder>();
    public Context appContext;
    /**
     * placementIds
     * 资源位集合
     */
    public SortedSet<String> placementIds;
    public static volatile OfferCache instance;


    /**
     * 构造函数
     * @param target
     */
    public OfferCache(Context target) {
        appContext = target.getApplicationContext();
        restoreCache();
    }

    /**
     * 获取OfferCache唯一当前实例
     *
     * @return OfferCache实例
     */
    public static OfferCache getInstance(Context target) {
        if (null == instance) {
            synchronized (OfferCache.class) {if (null == instance) {instance = new OfferCache(target);}}
        }
        return instance;
    }

    public static ConcurrentMap getOfferQueues(OfferCache cache) {
        return cache.offerQueues;
    }

    public static Context getAppContext(OfferCache cache) {
        return cache.appContext;
    }


    /**
     * 获取指定广告位一个缓存广告
     *
     * @param placementId
     * @return
     */
    public CachedAd pollOffer(String placementId, OfferSupplier supplier) {
        evictExpired();
        ensureInitialized();
        if (StringUtils.isEmpty(placementId) || offerQueues.isEmpty()) {
            return null;
        }
        ConcurrentLinkedQueue<CachedAd> ConcurrentLinkedQueue = offerQueues.get(placementId);
        if (null == ConcurrentLinkedQueue) {
            return null;
        }

        CachedAd cachedAd = ConcurrentLinkedQueue.poll();
        persistOffers(placementId);
        requestOffers(placementId, supplier);
        return cachedAd;
    }

    public TaskOrder getOfferInfo(CachedAd CachedAd) {
        ensureInitialized();
        if (null == CachedAd) {
            return null;
        }

        return offerInfos.get(CachedAd.getCacheKey());
    }

    /**
     * 淘汰过期的缓存广告
     */
    public synchronized void evictExpired() {
        ensureInitialized();
        if (offerQueues.isEmpty() || CollectionUtils.isSetEmpty(placementIds)) {
            return;
        }

        for (String id: placementIds) {
            ConcurrentLinkedQueue<CachedAd> ad = offerQueues.get(id);
            if (null == ad || ad.isEmpty()) {
                continue;
            }
            int CacheMinutes = ConfigManager.getInstance().getConfig().getCacheMinutes();
            long cacheInterval = CacheMinutes * 1000 * 60;

            Iterator<CachedAd> it = ad.iterator();
            long now = System.currentTimeMillis();
            while (it.hasNext()) {
                CachedAd offer = it.next();
                if (now - offer.getCacheTime() > cacheInterval) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 请求获取广告
     *
     * @param pid 广告位id
     * 独立出来线程执行
     * 缓存不超过3个时才请求
     */
    public final void requestOffers(final String pid, final OfferSupplier supplier) {
        if (StringUtils.isEmpty(pid) || supplier == null || (offerQueues.get(pid) != null && offerQueues.get(pid).size() > 3)) {
            return;
        }
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // 请求广告offer
                Map<AdInfo, TaskOrder> offers = supplier.getOffers();
                if (offers != null && offers.size() > 0) {
                    // 缓存广告
                    cacheOffers(pid, offers);
                }
            }
        });
    }

    public final void ensureInitialized() {
        if (CollectionUtils.isSetEmpty(placementIds)) {restoreCache();}
    }


    /**
     * 从本地恢复出缓存的广告
     */
    public final void restoreCache() {

        placementIds = new TreeSet<String>(XorStrings.splitChars(RewardCacheStore.getVersionPrefs(appContext)));
        if (CollectionUtils.isSetEmpty(placementIds)) {
            return;
        }

        for (String placementId: placementIds) {
            restorePlacement(placementId);
        }

    }

    /**
     * 按资源位id从本地恢复出缓存的广告
     *
     * @param placementId
     */
    public final void restorePlacement(String placementId) {
        String content = RewardCacheStore.getVideoDownloadCache(appContext, placementId);
        if (StringUtils.isEmpty(content)) {
            return;
        }

        JSONArray ads = null;
        try {
            ads = new JSONArray(content);
        } catch (final Throwable tr) {
            return;
        }

        if (ads.length() == 0) {return;}

        for (int i = 0; i < ads.length(); i++) {
            try {
                JSONObject obj = ads.getJSONObject(i);
                if (null == obj) {continue;}

                CachedAd record = JsonMapper.parseAdInfo(obj.toString());
                if (StringUtils.isEmpty(record.getPkgName()) || StringUtils.isEmpty(record.getDownloadUrl()) || StringUtils.isEmpty(record.getUniqueKey())) {
                    continue;
                }

                String offerJson = RewardCacheStore.getRecordByParams(appContext, record);
                if (StringUtils.isEmpty(offerJson)) {
                    continue;
                }
                TaskOrder offerInfo = JsonMapper.parseTask(offerJson);
                if (offerInfo == null) {
                    RewardCacheStore.removeRecord(appContext, record);
                } else {
                    enqueueOffer(placementId, record);
                    offerInfos.put(record.getCacheKey(), offerInfo);
                }
            } catch (Throwable tr) {
                Logger.logDebug(tr.getMessage());
            }
        }
    }

    /**
     * 这个offer放入待输出缓存队列
     *
     * @param placementId
     * @param CachedAd
     */
    public final void enqueueOffer(String placementId, CachedAd CachedAd) {

        if (StringUtils.isEmpty(placementId) || CachedAd == null) {
            return;
        }
        if (offerQueues.get(placementId) == null) {
            ConcurrentLinkedQueue<CachedAd> queue = new ConcurrentLinkedQueue<CachedAd>();
            queue.add(CachedAd);
            offerQueues.put(placementId, queue);
        } else {
            ConcurrentLinkedQueue<CachedAd> queue = offerQueues.get(placementId);
            if (!queue.contains(CachedAd)) {
                queue.add(CachedAd);
            }
        }
    }

    /**
     * 异步保存广告信息
     *
     * @param CachedAd
     * @param offerInfo
     */
    public final void reportOfferAsync(final CachedAd CachedAd, final TaskOrder offerInfo) {
        if (null == CachedAd || null == offerInfo) {
            return;
        }
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                RewardCacheStore.putRecord(appContext, CachedAd, offerInfo);
            }
        });
    }


    /**
     * 缓存传入的广告
     *
     * @param pid
     * @param offers
     */
    public void cacheOffers(String pid, Map<AdInfo, TaskOrder> offers) {
        ensureInitialized();
        if (StringUtils.isEmpty(pid) || offers == null || offers.size() == 0) {
            return;
        }

        for (Map.Entry<AdInfo, TaskOrder> pair: offers.entrySet()) {
            AdInfo adBean = pair.getKey();
            TaskOrder offerInfo = pair.getValue();
            if (null == adBean || null == offerInfo) {
                continue;
            }
            if (StringUtils.isNotEmpty(adBean.jumpUrl)) {
                continue;
            }
            CachedAd CachedAd = app.core.stats.CachedAd.fromModel(pair.getKey());
            enqueueOffer(pid, CachedAd);
            reportOfferAsync(CachedAd, offerInfo);
            offerInfos.put(CachedAd.getCacheKey(), pair.getValue());
        }
        synchronized (this) {
            placementIds.add(pid);
        }
        // 持久化该广告位的缓存队列
        persistOffers(pid);
    }

    /**
     * 判断是否有该id对应的缓存
     *
     * @param pid
     * @return
     */
    public boolean hasOffers(String pid) {
        evictExpired();
        ensureInitialized();
        boolean result = false;
        if (offerQueues.containsKey(pid)) {
            ConcurrentLinkedQueue<CachedAd> ad = offerQueues.get(pid);
            if (ad != null && !ad.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    public final void persistOffers(final String pid) {
        if (StringUtils.isEmpty(pid)) {
            return;
        }
        if (offerQueues.get(pid) == null) {
            return;
        }
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                ConcurrentLinkedQueue<CachedAd> queue = offerQueues.get(pid);
                if (queue == null) {
                    return;
                }
                JSONArray array = new JSONArray();
                for (CachedAd CachedAd: queue) {
                    JSONObject obj = CachedAd.toJson();
                    if (null != obj) {
                        array.put(obj);
                    }
                }
                RewardCacheStore.putVideoDownloadCache(appContext, pid, array.toString());
            }
        });
    }



    /**
     * 提供待缓存的广告
     */
    public interface OfferSupplier {
        Map<AdInfo, TaskOrder> getOffers();
    }

}
