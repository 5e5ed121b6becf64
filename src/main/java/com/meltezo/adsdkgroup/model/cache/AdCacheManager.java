/*
 * Keeps a pool of preloaded ads for each ad type. The pool is filled in the background from a JSON
 * cache configuration and emptied when a caller asks for an ad of that type. setCacheConfig stores
 * the JSON and schedules a first pass. A Handler then walks needCacheTypes one index at a time,
 * and each load callback advances initCacheIndex and posts the next message, so a pass has one
 * request in flight at a time. Plain ads land in cacheMap and video ads in videoCacheMap, keyed by
 * ad type, and parsed per-type settings are memoised in cacheConfigs. checkCacheNeedLoad starts a
 * later pass only for types whose entry is missing or older than its timeout.
 */
package com.meltezo.adsdkgroup.model.cache;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import ad.sdk.main.AdSdkManager;
import app.ad.listener.ActionListener;
import app.ad.listener.AdLoadListener;
import app.ad.util.AdLog;
import app.util.AppUtils;
import app.check.CollectionUtils;
import app.ui.GsonHolder;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.task.AdConfig;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告缓存加载池
 */
public class AdCacheManager {

    /**
     * Created lazily by getInstance, which also runs init to allocate the three maps before first
     * use.
     */
    public static AdCacheManager instance;
    //广告缓存池
    public Map<Integer, CAdData> cacheMap;
    //视频广告缓存池
    public Map<Integer, CAdVideoData> videoCacheMap;
    //第三方广告缓存配置
    public JsonObject thirdAdCacheConfig;
    /**
     * Passed to every SDK load; getActivity fills it from AppUtils.getCurrentActivity on first use
     * and keeps it afterwards.
     */
    public Activity activity;
    //当前正在加载缓存的下标
    public int initCacheIndex;
    /**
     * Set when a pass starts and cleared only once a message finds initCacheIndex past the end of
     * needCacheTypes; initCache and checkCacheNeedLoad return early while it is true.
     */
    public boolean isLoading;
    //已解析的缓存配置
    public Map<Integer, AdConfig.CacheConfig> cacheConfigs;
    //需要加载缓存的类型
    public List<String> needCacheTypes;
    //配置中支持的类型
    public List<String> cacheTypes;
    /**
     * Retries already made for the type at initCacheIndex. Failures at counts 0, 1 and 2 each
     * schedule a retry, and at 3 the type is skipped, giving four attempts in all.
     */
    public int reloadCount;

    public final int MSG_CACHE_LOAD = 1;
    public final int MSG_CACHE_RELOAD = 2;

    /**
     * Built with only a callback, so it posts to the Looper of the thread that constructs the
     * manager, and all index and map updates run on that thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CACHE_LOAD:
                    if (needCacheTypes != null && initCacheIndex < needCacheTypes.size()) {
                        // The counter is reset only on a fresh load, so retries posted as
                        // MSG_CACHE_RELOAD keep counting toward the limit.
                        reloadCount = 0;
                        // Entries are JSON object keys, parsed back to the integer ad type.
                        loadCache(Integer.parseInt(needCacheTypes.get(initCacheIndex)));
                    } else {
                        AdLog.log("adSdk **** \u7f13\u5b58\u4efb\u52a1\u7ed3\u675f");
                        isLoading = false;
                    }
                    break;
                case MSG_CACHE_RELOAD:
                    AdLog.log("adSdk **** \u518d\u6b21\u5c1d\u8bd5\u7f13\u5b58\u52a0\u8f7d reloadCount:" + reloadCount);
                    if (needCacheTypes != null && initCacheIndex < needCacheTypes.size()) {
                        loadCache(Integer.parseInt(needCacheTypes.get(initCacheIndex)));
                    } else {
                        isLoading = false;
                    }
                    break;
            }
            // Returning false lets Handler's own handleMessage run after this callback; it is
            // empty by default.
            return false;
        }
    });

    private Activity getActivity() {
        if (activity == null) {
            activity = AppUtils.getCurrentActivity();
        }
        return activity;
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
            instance.init();
        }
        return instance;
    }

    private void init() {
        cacheMap = new HashMap<>();
        videoCacheMap = new HashMap<>();
        cacheConfigs = new HashMap<>();
    }

    /**
     * 初始化需要加载的缓存下标
     */
    private void initCache() {
        // A pass already running or a missing configuration leaves the current state untouched.
        if (thirdAdCacheConfig == null || isLoading) {
            AdLog.log("adSdk **** \u4efb\u52a1\u8fdb\u884c\u4e2d\u6216\u672a\u914d\u7f6e");
            return;
        }
        initCacheIndex = 0;
        Set<String> keys = thirdAdCacheConfig.keySet();
        // needCacheTypes is the work list and is rebuilt by checkCacheNeedLoad, while cacheTypes
        // keeps the full key set for those later checks.
        needCacheTypes = new ArrayList<>(keys);
        cacheTypes = new ArrayList<>(keys);
        isLoading = true;
        AdLog.log("adSdk **** " + AdConfigData.getInstance().getConfig().cacheDelayTime + "\u79d2\u540e\u5f00\u59cb\u7f13\u5b58\u4efb\u52a1");
        // The configured delay is in seconds; for example, a cacheDelayTime of 5 posts the first
        // load after 5000 ms.
        handler.sendEmptyMessageDelayed(MSG_CACHE_LOAD, AdConfigData.getInstance().getConfig().cacheDelayTime * 1000);
    }

    /**
     * 开始缓存任务
     */
    private void loadCache(final int adType) {
        // Every path out of this method posts another message, either MSG_CACHE_LOAD after moving
        // the index on or MSG_CACHE_RELOAD for the same index. That keeps the chain going until
        // the list is exhausted.
        final AdConfig.CacheConfig cacheConfig = getCacheConfigByType(adType);
        if (cacheConfig == null) {
            initCacheIndex++;
            handler.sendEmptyMessage(MSG_CACHE_LOAD);
            AdLog.log("adSdk **** \u914d\u7f6e\u4e3a\u7a7a" + adType);
            return;
        }
        AdLog.log("adSdk **** \u52a0\u8f7d\u7f13\u5b58 adType:" + adType);
        // A blank position id or a type of 0 skips this ad type without making a request.
        if (StringUtils.isBlank(cacheConfig.posId) || cacheConfig.type == 0) {
            AdLog.log("adSdk **** \u7f13\u5b58\u914d\u7f6e\u9519\u8bef adType" + adType);
            initCacheIndex++;
            handler.sendEmptyMessage(MSG_CACHE_LOAD);
            return;
        }
        // Any type other than 1, including 2, goes through the video loader.
        if (cacheConfig.type != 1) {
            final BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                    .setAdId(cacheConfig.adId).setAdType(adType).setAdPage("cache")
                    .setPositionId(cacheConfig.posId).build();
            AdSdkManager.getInstance().loadVideoAd(getActivity(), config, new AdLoadListener<CAdVideoData>() {
                @Override
                public void onAdFail(String message) {
                    AdLog.log("adSdk **** \u7f13\u5b58\u52a0\u8f7d\u5931\u8d25 " + message);
                    if (reloadCount > 2) {
                        AdLog.log("adSdk **** \u5c1d\u8bd5\u6b21\u6570\u8fbe\u5230\u9650\u5236");
                        initCacheIndex++;
                        handler.sendEmptyMessage(MSG_CACHE_LOAD);
                    } else {
                        reloadCount++;
                        // The retry keeps initCacheIndex unchanged, so the same ad type is
                        // requested again one second later.
                        handler.sendEmptyMessageDelayed(MSG_CACHE_RELOAD, 1000);
                    }
                }

                @Override
                public void onAdLoad(CAdVideoData data) {
                    SdkHit.hit("reqSuccess", 0, data.getConfig().getAdid(), "cache", 0, false, false, false, data.getAdType());
                    AdLog.log("adSdk **** \u7f13\u5b58\u52a0\u8f7d\u6210\u529f adType:" + data.getConfig().getAdType());
                    initCacheIndex++;
                    // The entry is keyed by the type reported in the loaded ad's config rather
                    // than by the requested adType.
                    videoCacheMap.put(data.getConfig().getAdType(), data);
                    handler.sendEmptyMessage(MSG_CACHE_LOAD);
                }
            });
        } else {
            final BaseAdRequestConfig config = new BaseAdRequestConfig.Builder()
                    .setAdId(cacheConfig.adId).setAdType(adType).setAdPage("cache")
                    .setPositionId(cacheConfig.posId).build();
            AdSdkManager.getInstance().loadAd(getActivity(), config, new AdLoadListener<CAdData>() {
                @Override
                public void onAdFail(String message) {
                    AdLog.log("adSdk **** \u7f13\u5b58\u52a0\u8f7d\u5931\u8d25 " + message);
                    if (reloadCount > 2) {
                        AdLog.log("adSdk **** \u5c1d\u8bd5\u6b21\u6570\u8fbe\u5230\u9650\u5236");
                        initCacheIndex++;
                        handler.sendEmptyMessage(MSG_CACHE_LOAD);
                    } else {
                        reloadCount++;
                        handler.sendEmptyMessageDelayed(MSG_CACHE_RELOAD, 1000);
                    }
                }

                @Override
                public void onAdLoad(CAdData data) {
                    SdkHit.hit("reqSuccess", 0, data.getConfig().getAdid(), "cache", 0, false, false, false, data.getAdType());
                    AdLog.log("adSdk **** \u7f13\u5b58\u52a0\u8f7d\u6210\u529f adType:" + data.getConfig().getAdType());
                    initCacheIndex++;
                    cacheMap.put(data.getConfig().getAdType(), data);
                    handler.sendEmptyMessage(MSG_CACHE_LOAD);
                }
            });

        }

    }


    /**
     * 检查缓存是否需要加载
     */
    public void checkCacheNeedLoad() {
        // Runs the same guard as initCache, then rebuilds the work list from cacheTypes instead of
        // from the JSON keys.
        if (thirdAdCacheConfig == null || isLoading) {
            AdLog.log("adSdk **** \u4efb\u52a1\u8fdb\u884c\u4e2d\u6216\u672a\u914d\u7f6e");
            return;
        }
        initCacheIndex = 0;
        needCacheTypes.clear();
        for (String key : cacheTypes) {
            int adType = Integer.parseInt(key);
            AdConfig.CacheConfig config = getCacheConfigByType(adType);
            if (config == null) {
                continue;
            }
            // The timeout is in seconds. With a timeout of 1800, an entry created more than
            // 1,800,000 ms ago is queued for reload.
            if (config.type == 1 &&
                    (!cacheMap.containsKey(adType) || System.currentTimeMillis() - cacheMap.get(adType).getCreateTime() > config.timeout * 1000)) {
                AdLog.log("adSdk **** \u52a0\u5165\u7f13\u5b58\u4efb\u52a1\uff1aadType:" + adType);
                needCacheTypes.add(key);
            }
            // Type 2 checks the video pool; a config of any other type adds nothing here.
            if (config.type == 2
                    && (!videoCacheMap.containsKey(adType) || System.currentTimeMillis() - videoCacheMap.get(adType).getCreateTime() > config.timeout * 1000)) {
                AdLog.log("adSdk **** \u52a0\u5165\u7f13\u5b58\u4efb\u52a1\uff1aadType:" + adType);
                needCacheTypes.add(key);
            }
        }
        if (CollectionUtils.isListNotEmpty(needCacheTypes)) {
            isLoading = true;
            AdLog.log("adSdk **** \u5f00\u59cb\u7f13\u5b58\u4efb\u52a1\uff1a" + needCacheTypes.size());
            // A pass starts only when at least one type needs loading, so isLoading stays false
            // otherwise.
            handler.sendEmptyMessageDelayed(MSG_CACHE_LOAD, 1 * 1000);
        }
    }


    /**
     * 获取广告
     */
    public void getAd(BaseAdRequestConfig config, ActionListener<CAdData> listener) {
        // onStart means there is no cache configuration at all, onFinish means the type is
        // configured but has no usable ad, and onSuccess hands over the cached ad.
        if (thirdAdCacheConfig == null) {
            listener.onStart();
            return;
        }
        AdConfig.CacheConfig cacheConfig = getCacheConfigByType(config.getAdType());
        if (cacheConfig == null) {
            listener.onStart();
            return;
        }
        CAdData data = cacheMap.get(config.getAdType());
        if (data == null) {
            listener.onFinish();
            return;
        }
        //广告是否过期
        if (System.currentTimeMillis() - data.getCreateTime() > cacheConfig.timeout * 1000) {
            // An expired ad is dropped and not returned, so the caller must load one itself.
            cacheMap.remove(config.getAdType());
            AdLog.log("adSdk **** \u79fb\u9664\u8fc7\u671f\u5e7f\u544a :" + config.getAdType());
            listener.onFinish();
        } else {
            AdLog.log("adSdk **** \u672a\u8fc7\u671f");
            // The ad is removed before it is handed out, so each cached ad is served at most once
            // and a later checkCacheNeedLoad pass refills the type.
            cacheMap.remove(config.getAdType());
            // Copies the caller's position and ad ids into the memoised config, so later refills
            // of this type request with them.
            cacheConfig.posId = config.getPosId();
            cacheConfig.adId = config.getAdid();
            cacheConfigs.put(config.getAdType(), cacheConfig);
            listener.onSuccess(data);
        }
    }

    /**
     * 获取视频广告
     */
    public void getVideoAd(BaseAdRequestConfig config, ActionListener<CAdVideoData> listener) {

        if (thirdAdCacheConfig == null) {
            listener.onStart();
            return;
        }
        AdConfig.CacheConfig cacheConfig = getCacheConfigByType(config.getAdType());

        if (cacheConfig == null) {
            listener.onStart();
            return;
        }
        CAdVideoData videoData = videoCacheMap.get(config.getAdType());
        if (videoData == null) {
            listener.onFinish();
            // When nothing is cached, onFinish is followed by onProgress with the configured num
            // value.
            listener.onProgress(cacheConfig.num);
        } else {
            if (System.currentTimeMillis() - videoData.getCreateTime() > cacheConfig.timeout * 1000) {
                videoCacheMap.remove(config.getAdType());
                AdLog.log("adSdk **** \u79fb\u9664\u8fc7\u671f\u5e7f\u544a :" + config.getAdType());
                listener.onFinish();
            } else {
                AdLog.log("adSdk **** \u672a\u8fc7\u671f");
                // Unlike getAd, only the position id is copied into the memoised config here.
                cacheConfig.posId = config.getPosId();
                videoCacheMap.remove(config.getAdType());
                cacheConfigs.put(config.getAdType(), cacheConfig);
                listener.onSuccess(videoData);
            }
        }
    }

    /**
     * 获取缓存配置
     */
    private AdConfig.CacheConfig getCacheConfigByType(int adType) {
        // The memo is checked first, so ids written by getAd or getVideoAd override the values
        // from the JSON.
        if (cacheConfigs.containsKey(adType)) {
            return cacheConfigs.get(adType);
        }
        if (thirdAdCacheConfig != null) {
            // Returns null when the type key is absent, and Gson throws ClassCastException if the
            // member is present but not a JSON object.
            JsonElement element = thirdAdCacheConfig.getAsJsonObject(String.valueOf(adType));
            if (element != null) {
                AdConfig.CacheConfig cacheConfig = GsonHolder.fromJson(element.toString(), AdConfig.CacheConfig.class);
                cacheConfigs.put(adType, cacheConfig);
                return cacheConfig;
            }
        }
        return null;
    }

    /**
     * 设置缓存配置
     */
    public void setCacheConfig(JsonObject thirdAdCacheConfig) {
        // Entries already memoised in cacheConfigs are kept, and initCache ignores the call while
        // a pass is running.
        this.thirdAdCacheConfig = thirdAdCacheConfig;
        initCache();
    }


}
