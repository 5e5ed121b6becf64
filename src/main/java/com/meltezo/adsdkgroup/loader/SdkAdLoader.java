/*
 * Loads splash, video and static (CAdData) ads for a requested position, and walks a chain of
 * fallback ads when a load fails. The loadSplash, loadVideo and loadAd entry points look up the
 * position's AdEntity in AdCache. If it is absent or gives no usable AdInfo, a request* method
 * fetches it through SdkLoaderAd, stores it in AdCache and goes on the same way. Video and static
 * ads are first requested as cached ads through AdSdkManager, then the fallback ids listed for the
 * failed ad's currentId in defaultAd or defaultAdGold, then a direct load of the first ad, then
 * those fallback ids again by direct load. Splash ads skip the cached steps. Each fallback list is
 * a cursor: every attempt removes ids from its head, so one list object is handed from attempt to
 * attempt.
 */
package com.meltezo.adsdkgroup.loader;

import android.app.Activity;
import android.view.ViewGroup;

import ad.sdk.main.AdSdkManager;
import app.ad.listener.AdLoadListener;
import app.ad.listener.AdRenderListener;
import app.ad.listener.SplashListener;
import app.ad.util.AdCache;
import app.ad.util.AdLog;
import app.ad.util.MemoryCache;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.AdEntity.AdInfo;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own; state shared between calls lives in the AdCache, MemoryCache and
 * AdCacheManager singletons and in the fallback id lists passed from one attempt to the next.
 */
public class SdkAdLoader {

    /**
     * Builds a new request config for one concrete ad. The ad id, type, app id, position id and
     * ext come from adInfo; page, hit position, gold flag, requested position id, auto-play and
     * parent view come from the caller's config. Width, height and the default-ad flag are not
     * copied, which is why the fallback walkers call setDefaultAd(true) on the result. adInfo.ext
     * is dereferenced, so it must be non-null. Used for splash ads and for most video requests.
     */
    public static BaseAdRequestConfig buildConfig(final AdInfo adInfo, BaseAdRequestConfig baseAdRequestConfig) {
        BaseAdRequestConfig baseAdRequestConfig1 = new BaseAdRequestConfig.Builder()
                .setAdId(adInfo.id)
                .setAdType(adInfo.type)
                .setAppId(adInfo.ext.appId)
                .setAdPage(baseAdRequestConfig.getAdPage())
                .setPosition(baseAdRequestConfig.getHitAdPostion())
                .setGoldPostion(baseAdRequestConfig.isGoldPosition())
                .setRequestPosId(baseAdRequestConfig.getRequestPosid())
                .setPositionId(adInfo.ext.posId)
                .setAdExt(adInfo.ext)
                .setAutoPlay(baseAdRequestConfig.isAutoPlay())
                .setParentView(baseAdRequestConfig.getParentView())
                .build();
        return baseAdRequestConfig1;
    }

    /**
     * Same copy as buildConfig, except that it carries the caller's width and height and leaves
     * out the auto-play flag. Used for static ads, and in loadAdVideoData for video.
     */
    public static BaseAdRequestConfig imageBuildConfig(final AdInfo adInfo, BaseAdRequestConfig baseAdRequestConfig) {
        BaseAdRequestConfig baseAdRequestConfig1 = new BaseAdRequestConfig.Builder()
                .setAdId(adInfo.id)
                .setAdType(adInfo.type)
                .setAppId(adInfo.ext.appId)
                .setAdPage(baseAdRequestConfig.getAdPage())
                .setPosition(baseAdRequestConfig.getHitAdPostion())
                .setGoldPostion(baseAdRequestConfig.isGoldPosition())
                .setRequestPosId(baseAdRequestConfig.getRequestPosid())
                .setPositionId(adInfo.ext.posId)
                .setAdWidth(baseAdRequestConfig.getAdWidth())
                .setAdHeight(baseAdRequestConfig.getAdHight())
                .setParentView(baseAdRequestConfig.getParentView())
                .setAdExt(adInfo.ext)
                .build();
        return baseAdRequestConfig1;
    }


    /**
     * Packs the positional arguments into a BaseAdRequestConfig and delegates to the config-based
     * loadAd; no ad id or parent view is set here.
     */
    @Deprecated
    public static void loadAd(final Activity activity, final int requestPositionId, boolean gold, String pageId, int width, int height, int hitPosition, final AdLoadListener<CAdData> call) {
        loadAd(activity, new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPositionId)
                .setGoldPostion(gold)
                .setAdPage(pageId)
                .setAdWidth(width)
                .setAdHeight(height)
                .setPosition(hitPosition)
                .build(), call);
    }

    /**
     * An instance method, unlike the other entry points, so it needs an object; it builds a config
     * without size and forwards to the static loadVideo.
     */
    @Deprecated
    public void loadVideo(Activity activity, final int requestPositionId, boolean gold, String pageId, int hitPosition, final AdLoadListener<CAdVideoData> call) {
        loadVideo(activity, new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPositionId)
                .setGoldPostion(gold)
                .setAdPage(pageId)
                .setPosition(hitPosition)
                .build(), call);
    }

    /**
     * Wraps its arguments in a config without size or parent view and forwards to the config-based
     * loadSplash.
     */
    @Deprecated
    public static void loadSplash(Activity activity, final int requestPositionId, boolean gold, String pageId, int hitPosition, final AdLoadListener<CAdSplashData> call) {
        loadSplash(activity, new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPositionId)
                .setGoldPostion(gold)
                .setAdPage(pageId)
                .setPosition(hitPosition)
                .build(), call);
    }

    /**
     * Splash entry point. With a cached entity it takes the next AdInfo from AdCache.nextAdInfo
     * and loads it directly through AdSdkManager.loadSplashAd, with no cached-request step as for
     * video and static ads. A missing entity, or an AdInfo that is null or lacks ext, sends the
     * call to requestSplashAd instead.
     */
    public static void loadSplash(final Activity activity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdSplashData> callBack) {
        AdLog.log("adSdk **** 开始拉取开屏广告 adId:" + baseAdRequestConfig.getRequestPosid());
        // The cache key is the requested position id written as a string, so position 1001 is
        // looked up as "1001".
        AdEntity entity = AdCache.getInstance().get(String.valueOf(baseAdRequestConfig.getRequestPosid()));
        if (entity != null) {
            List<Integer> adIdList = entity.adIdList;
            // An entity that exists but lists no ads fails at once without fetching again; only a
            // missing entity leads to requestSplashAd.
            if (adIdList == null || adIdList.isEmpty()) {
                AdLog.log("adSdk **** onAdFail ad list empty");
                callBack.onAdFail("ad list empty");
                return;
            }

            // Which ad of the entity is tried is decided by AdCache; every entry point and request
            // method uses this same call with the requested position id.
            final AdInfo adInfo = AdCache.getInstance().nextAdInfo(entity, String.valueOf(baseAdRequestConfig.getRequestPosid()));
            if (adInfo != null && adInfo.ext != null) {
                AdLog.log("adSdk **** 请求sdk adId：" + adInfo.id);
                AdRenderListener<CAdSplashData> adCallBack = new AdRenderListener<CAdSplashData>() {
                    @Override
                    public void onAdLoad(CAdSplashData adData) {
                        // The success hit is reported with the caller's config, not the one built
                        // for adInfo below.
                        SdkHit.hit("reqSuccess", baseAdRequestConfig.getRequestPosid(),
                                baseAdRequestConfig.getAdid(), baseAdRequestConfig.getAdPage(),
                                baseAdRequestConfig.getHitAdPostion(), false,
                                baseAdRequestConfig.isDefaultAd(), baseAdRequestConfig.isGoldPosition(),
                                baseAdRequestConfig.getAdType());
                        if (callBack != null) {
                            callBack.onAdLoad(adData);
                        }
                    }

                    @Override
                    public void onAdFail(String msg) {
                        AdLog.log("adSdk **** 广告加载失败：" + msg);
                        // The fallback list is looked up by the id that just failed, picking the
                        // gold or the normal map. A copy of the list is handed on, so the
                        // removals in tryLoadDefaultSplash leave the entity's own list intact.
                        List<Integer> ids = (baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd).get(String.valueOf(adInfo.currentId));
                        tryLoadDefaultSplash(activity, ids == null ? null : new ArrayList<>(ids), entity, baseAdRequestConfig, callBack);
                    }

                    @Override
                    public void onAdRenderFail(ViewGroup parcentView, BaseAdRequestConfig config) {
                        // A render failure switches the config to auto-play and records the
                        // container, so that tryLoadDefaultSplash renders the fallback splash into
                        // that container itself instead of handing it to callBack.
                        config.setAutoPlay(true);
                        config.setParentView(parcentView);
                        List<Integer> ids = (config.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd).get(String.valueOf(adInfo.currentId));
                        // config is the one the SDK passed back, so every fallback built from it
                        // by buildConfig inherits this auto-play flag and parent view.
                        tryLoadDefaultSplash(activity, ids, entity, config, callBack);
                    }
                };
                // The SDK gets both a config rebuilt for adInfo and adInfo itself; its results
                // come back on adCallBack.
                AdSdkManager.getInstance().loadSplashAd(activity, buildConfig(adInfo, baseAdRequestConfig), adInfo, adCallBack);
            } else {
                // An AdInfo without ext cannot be turned into a config, since buildConfig reads
                // ext.appId, so the entity is fetched again instead.
                requestSplashAd(activity, baseAdRequestConfig, callBack);
            }
        } else {
            requestSplashAd(activity, baseAdRequestConfig, callBack);
        }
    }

    /**
     * Video entry point. The wrapper forwards results to adCallBack and, only on success, asks
     * AdCacheManager to check whether its cache needs loading. A cached entity goes to
     * loadVideoUseCache with a config built for the chosen ad; otherwise requestVideo fetches the
     * entity first.
     */
    public static void loadVideo(final Activity activity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdVideoData> adCallBack) {
        AdLog.log("adSdk **** 开始拉取视频广告 adId:" + baseAdRequestConfig.getRequestPosid());
        AdLoadListener<CAdVideoData> uadCallBack = new AdLoadListener<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData adData) {
                adCallBack.onAdLoad(adData);
                // Runs after the caller's onAdLoad has returned, and never on failure.
                AdCacheManager.getInstance().checkCacheNeedLoad();
            }

            @Override
            public void onAdFail(String msg) {
                adCallBack.onAdFail(msg);
            }
        };

        AdEntity entity = AdCache.getInstance().get(String.valueOf(baseAdRequestConfig.getRequestPosid()));
        if (entity != null) {
            List<Integer> adIdList = entity.adIdList;
            // An existing entity with no ads fails at once; it is not fetched again.
            if (adIdList == null || adIdList.isEmpty()) {
                AdLog.log("adSdk **** onAdFail ad list empty");
                uadCallBack.onAdFail("ad list empty");
                return;
            }

            final AdInfo adInfo = AdCache.getInstance().nextAdInfo(entity, String.valueOf(baseAdRequestConfig.getRequestPosid()));
            if (adInfo != null && adInfo.ext != null) {
                AdLog.log("adSdk **** 请求缓存adId：" + adInfo.id);
                // buildConfig is applied here because loadVideoUseCache sends its config to the
                // SDK unchanged.
                loadVideoUseCache(activity, adInfo, entity, buildConfig(adInfo, baseAdRequestConfig), uadCallBack);
            } else {
                requestVideo(activity, baseAdRequestConfig, uadCallBack);
            }
        } else {
            requestVideo(activity, baseAdRequestConfig, uadCallBack);
        }
    }


    /**
     * Static ad entry point. Each loaded ad is first offered to AdDownLoadTaskData.tryAddAdData.
     * When that returns true the ad is not passed to call and loadAd starts over for the same
     * position with the same config and listener; only an ad for which it returns false reaches
     * call, followed by a cache check.
     */
    public static void loadAd(final Activity activity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdData> call) {
        AdLog.log("adSdk **** 开始拉取静态度广告 adId:" + baseAdRequestConfig.getRequestPosid());
        AdLoadListener<CAdData> uadCallBack = new AdLoadListener<CAdData>() {
            @Override
            public void onAdLoad(CAdData adData) {
                if (AdDownLoadTaskData.getInstance().tryAddAdData(adData)) {
                    // Each rerun builds a new wrapper around the same call, so the reruns go on as
                    // long as ads keep loading and tryAddAdData keeps returning true.
                    loadAd(activity, baseAdRequestConfig, call);
                    return;
                }
                call.onAdLoad(adData);
                // The cache check runs only for ads that reach the caller.
                AdCacheManager.getInstance().checkCacheNeedLoad();
            }

            @Override
            public void onAdFail(String msg) {
                call.onAdFail(msg);
            }
        };

        AdEntity entity = AdCache.getInstance().get(String.valueOf(baseAdRequestConfig.getRequestPosid()));
        if (entity != null) {
            List<Integer> adIdList = entity.adIdList;
            if (adIdList == null || adIdList.isEmpty()) {
                AdLog.log("adSdk **** onAdFail ad list empty");
                // An existing entity with no ads fails at once through the wrapper, which forwards
                // the message to call.
                uadCallBack.onAdFail("ad list empty");
                return;
            }
            final AdInfo adInfo = AdCache.getInstance().nextAdInfo(entity, String.valueOf(baseAdRequestConfig.getRequestPosid()));
            if (adInfo != null && adInfo.ext != null) {
                // The caller's config is passed as is; loadAdDataUseCache builds the ad's own
                // config with imageBuildConfig itself.
                loadAdDataUseCache(activity, adInfo, entity, baseAdRequestConfig, uadCallBack);
            } else {
                // Reached when the entity gives no AdInfo or one without ext, as well as when no
                // entity is cached.
                requestAd(activity, baseAdRequestConfig, uadCallBack);
            }
        } else {
            requestAd(activity, baseAdRequestConfig, uadCallBack);
        }
    }


    /**
     * Cached step of the video chain. The config goes to requestVideoAd unchanged, so callers pass
     * one already built for adInfo. On failure the fallback ids for adInfo.currentId are copied
     * into a new list and walked by tryLoadDefaultVideoUseCache, which keeps adInfo so the chain
     * can later retry it by direct load.
     */
    public static void loadVideoUseCache(final Activity context, final AdInfo adInfo, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdVideoData> callBack) {
        AdLoadListener<CAdVideoData> adCallBack = new AdLoadListener<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData adData) {
                AdLog.log("adSdk **** 缓存广告加载成功：" + adData.getAdType());
                // The caller is told first and the hit follows, taken from the config the returned
                // ad carries.
                callBack.onAdLoad(adData);
                SdkHit.hit("reqSuccess", adData.getConfig().getRequestPosid(),
                        adData.getConfig().getAdid(), adData.getConfig().getAdPage(),
                        adData.getConfig().getHitAdPostion(), false,
                        adData.getConfig().isDefaultAd(), adData.getConfig().isGoldPosition(),
                        adData.getConfig().getAdType());

            }

            @Override
            public void onAdFail(String msg) {
                AdLog.log("adSdk **** 缓存广告加载失败：" + msg);
                // Gold positions read defaultAdGold and all others defaultAd, both keyed by the
                // failed ad's currentId as a string.
                Map<String, List<Integer>> defaultMap = baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                // Always a new, non-null list: tryLoadDefaultVideoUseCache calls isEmpty on it
                // without a null check and removes ids from it, so a missing key gives an empty
                // list and the entity's own list is never touched.
                List<Integer> defaultIds = new ArrayList<>();
                if(defaultMap.get(String.valueOf(adInfo.currentId)) != null){
                    defaultIds.addAll(defaultMap.get(String.valueOf(adInfo.currentId)));
                }
                tryLoadDefaultVideoUseCache(context, defaultIds, entity, baseAdRequestConfig, callBack, adInfo);
            }
        };
        AdLog.log("adSdk **** 请求缓存 adId：" + adInfo.id);
        AdSdkManager.getInstance().requestVideoAd(context, baseAdRequestConfig, adCallBack);
    }


    /**
     * Cached step of the static chain. The ad is requested through AdSdkManager.requestAd with an
     * imageBuildConfig config. The success hit is taken from the config passed in, not the one
     * built for the request. On failure the fallback ids are copied as in loadVideoUseCache and
     * walked by tryLoadDefaultUseCache, which ends in loadAdData for adInfo.
     */
    public static void loadAdDataUseCache(final Activity context, final AdInfo adInfo, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdData> callBack) {
        AdLoadListener<CAdData> adCallBack = new AdLoadListener<CAdData>() {
            @Override
            public void onAdLoad(CAdData adData) {
                AdLog.log("adSdk **** 广告获取成功：" + adData.getAdType());
                callBack.onAdLoad(adData);
                SdkHit.hit("reqSuccess", baseAdRequestConfig.getRequestPosid(),
                        baseAdRequestConfig.getAdid(), baseAdRequestConfig.getAdPage(),
                        baseAdRequestConfig.getHitAdPostion(), false,
                        baseAdRequestConfig.isDefaultAd(), baseAdRequestConfig.isGoldPosition(),
                        baseAdRequestConfig.getAdType());
            }

            @Override
            public void onAdFail(String msg) {
                AdLog.log("adSdk **** 广告获取失败：" + msg);
                //尝试加载打底广告
                Map<String, List<Integer>> defaultMap = baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                // A new list for every failure, so each failure of this step starts from the full
                // fallback list of the map.
                List<Integer> defaultIds = new ArrayList<>();
                if(defaultMap.get(String.valueOf(adInfo.currentId)) != null){
                    defaultIds.addAll(defaultMap.get(String.valueOf(adInfo.currentId)));
                }
                tryLoadDefaultUseCache(context, defaultIds, entity, baseAdRequestConfig, callBack, adInfo);
            }
        };
        AdLog.log("adSdk **** 请求缓存 adId：" + adInfo.id);
        // Called with a raw caller config from loadAd and with an already built config from
        // requestAd; rebuilding gives the same ad fields in both cases.
        AdSdkManager.getInstance().requestAd(context, imageBuildConfig(adInfo, baseAdRequestConfig), adCallBack);
    }

    /**
     * Non-cache load of adInfo. It is reached after the cached fallback ids are used up, and its
     * failure walks a copy of the map's fallback list.
     */
    public static void loadAdData(final Activity context, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdData> callBack, final AdInfo adInfo) {
        // Here the success hit is sent before the caller is told, the reverse of the cached steps.
        AdLoadListener<CAdData> adCallBack = new AdLoadListener<CAdData>() {
            @Override
            public void onAdLoad(CAdData adData) {
                AdLog.log("adSdk **** 广告加载成功：" + adData.getAdType());
                SdkHit.hit("reqSuccess", baseAdRequestConfig.getRequestPosid(),
                        baseAdRequestConfig.getAdid(), baseAdRequestConfig.getAdPage(),
                        baseAdRequestConfig.getHitAdPostion(), false,
                        baseAdRequestConfig.isDefaultAd(), baseAdRequestConfig.isGoldPosition(),
                        baseAdRequestConfig.getAdType());
                callBack.onAdLoad(adData);
            }

            @Override
            public void onAdFail(String msg) {
                AdLog.log("adSdk **** 广告加载失败：" + msg);
                // A copy of this list is consumed by tryLoadDefault, and a missing key gives
                // null, which tryLoadDefault treats as "no ids".
                List<Integer> ids = (baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd).get(String.valueOf(adInfo.currentId));
                tryLoadDefault(context, ids == null ? null : new ArrayList<>(ids), entity, baseAdRequestConfig, callBack);
            }
        };
        AdLog.log("adSdk **** 请求sdk adId：" + adInfo.id);
        // loadAd rather than requestAd: this is the direct load that tryLoadDefaultUseCache turns
        // to once its cached ids are spent.
        AdSdkManager.getInstance().loadAd(context, imageBuildConfig(adInfo, baseAdRequestConfig), adCallBack);
    }


    /**
     * Fetches the position's entity through SdkLoaderAd and subscribes to the result. After
     * checking it, stores it in AdCache and goes on like a cache hit in loadVideo. A failed fetch,
     * a null entity, an empty ad list or an AdInfo without ext each end in one callBack.onAdFail.
     */
    public static void requestVideo(final Activity activity,final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdVideoData> callBack) {
        AdLog.log("adSdk **** 开始请求广告策略");
        SdkLoaderAd.getInstance().getAd(baseAdRequestConfig.getRequestPosid()).subscribe(new ResponseObserver<AdEntity>(null) {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                AdLog.log("adSdk **** 广告策略接口请求失败");
                // The Throwable's own message is reported here, whereas requestAd reports a fixed
                // text.
                callBack.onAdFail(e.getMessage());
            }

            @Override
            public void onSuccess(AdEntity entity) {
                if (entity == null) {
                    AdLog.log("adSdk **** 广告策略获取失败 entity = null");
                    callBack.onAdFail("load Ad Fail");
                    return;
                }
                List<Integer> adIdList = entity.adIdList;
                if (adIdList == null || adIdList.isEmpty()) {
                    AdLog.log("adSdk **** 广告策略获取失败 adIdList = null");
                    callBack.onAdFail("ad list empty");
                    return;
                }
                // Stored under the entity's posId, while loadVideo looks entities up by the
                // requested position id; a later call finds this entry only when the two are
                // equal.
                AdCache.getInstance().put(String.valueOf(entity.posId), entity);

                // As in loadVideo, nextAdInfo is keyed by the requested position id, not by
                // entity.posId.
                final AdInfo adInfo = AdCache.getInstance().nextAdInfo(entity, String.valueOf(baseAdRequestConfig.getRequestPosid()));
                if (adInfo != null && adInfo.ext != null) {
                    Map<String, List<Integer>> defaultAdList = baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                    AdLog.log("adSdk **** 请求缓存 adId：" + adInfo.id);
                    // Built here because loadVideoUseCache hands its config to the SDK unchanged.
                    BaseAdRequestConfig baseAdRequestConfig1 = buildConfig(adInfo, baseAdRequestConfig);
                    loadVideoUseCache(activity, adInfo, entity, baseAdRequestConfig1, callBack);
                } else {
                    AdLog.log("adSdk **** 广告策略获取失败 ad info empty");
                    callBack.onAdFail("ad info empty");
                }
            }
        });
    }

    /**
     * Static counterpart of requestVideo, with the same checks and caching, ending in
     * loadAdDataUseCache. A failed fetch is reported as "get ad fail" without the exception's
     * message.
     */
    public static void requestAd(final Activity activity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdData> callBack) {
        AdLog.log("adSdk **** 开始请求广告策略");
        SdkLoaderAd.getInstance().getAd(baseAdRequestConfig.getRequestPosid()).subscribe(new ResponseObserver<AdEntity>(null) {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                AdLog.log("adSdk **** 广告策略接口请求失败");
                callBack.onAdFail("get ad fail");
            }

            @Override
            public void onSuccess(AdEntity entity) {
                if (entity == null) {
                    AdLog.log("adSdk **** 广告策略获取失败 entity = null");
                    callBack.onAdFail("load Ad Fail");
                    return;
                }
                List<Integer> adIdList = entity.adIdList;
                if (adIdList == null || adIdList.isEmpty()) {
                    AdLog.log("adSdk **** 广告策略获取失败 adIdList = null");
                    callBack.onAdFail("ad list empty");
                    return;
                }
                // Stored under entity.posId, so a later loadAd for this position finds it only
                // when posId equals the requested position id.
                AdCache.getInstance().put(String.valueOf(entity.posId), entity);

                final AdInfo adInfo = AdCache.getInstance().nextAdInfo(entity, String.valueOf(baseAdRequestConfig.getRequestPosid()));
                if (adInfo != null && adInfo.ext != null) {
                    // This built config is also what loadAdDataUseCache reports in its success
                    // hit, so hits on this path carry adInfo's id and type rather than the
                    // caller's.
                    BaseAdRequestConfig baseAdRequestConfig1 = imageBuildConfig(adInfo, baseAdRequestConfig);
                    AdLog.log("adSdk **** 请求sdk adId：" + adInfo.id);
                    loadAdDataUseCache(activity, adInfo, entity, baseAdRequestConfig1, callBack);
                } else {
                    AdLog.log("adSdk **** 广告策略获取失败 ad info empty");
                    callBack.onAdFail("ad info empty");
                }
            }
        });
    }

    /**
     * Splash form of the fetch: after the same checks and caching it loads the chosen ad through
     * loadSplashAd with a render-aware listener whose load and render failures both go to
     * tryLoadDefaultSplash.
     */
    public static void requestSplashAd(final Activity activity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdSplashData> callBack) {
        AdLog.log("adSdk **** 开始请求开屏广告策略");
        SdkLoaderAd.getInstance().getAd(baseAdRequestConfig.getRequestPosid()).subscribe(new ResponseObserver<AdEntity>(null) {
            @Override
            public void onFailure(Throwable e) {
                // Unlike requestVideo and requestAd, the caller is told before super.onFailure
                // runs.
                AdLog.log("adSdk **** 广告策略接口请求失败");
                callBack.onAdFail(e.getMessage());
                super.onFailure(e);
            }

            @Override
            public void onSuccess(AdEntity entity) {
                if (entity == null) {
                    AdLog.log("adSdk **** 广告策略获取失败 entity = null");
                    callBack.onAdFail("load Ad Fail");
                    return;
                }
                List<Integer> adIdList = entity.adIdList;
                if (adIdList == null || adIdList.isEmpty()) {
                    AdLog.log("adSdk **** 广告策略获取失败 adIdList = null");
                    callBack.onAdFail("ad list empty");
                    return;
                }
                AdCache.getInstance().put(String.valueOf(entity.posId), entity);
                final AdInfo adInfo = AdCache.getInstance().nextAdInfo(entity, String.valueOf(baseAdRequestConfig.getRequestPosid()));
                if (adInfo != null && adInfo.ext != null) {
                    final Map<String, List<Integer>> defaultAdList = baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd;
                    BaseAdRequestConfig baseAdRequestConfig1 = buildConfig(adInfo, baseAdRequestConfig);
                    // Read once here and shared by both failure handlers below, which both pass
                    // this same list to tryLoadDefaultSplash.
                    final List<Integer> ids = defaultAdList.get(String.valueOf(adInfo.currentId));
                    AdLog.log("adSdk **** 请求sdk adId：" + adInfo.id);
                    AdRenderListener<CAdSplashData> adCallBack = new AdRenderListener<CAdSplashData>() {
                        @Override
                        public void onAdLoad(CAdSplashData adData) {
                            AdLog.log("adSdk **** 广告加载成功：" + adData.getAdType());
                            // The hit is taken from the config the loaded ad carries, and is sent
                            // before the caller is told.
                            SdkHit.hit("reqSuccess", adData.getConfig().getRequestPosid(),
                                    adData.getConfig().getAdid(), adData.getConfig().getAdPage(),
                                    adData.getConfig().getHitAdPostion(), false,
                                    adData.getConfig().isDefaultAd(), adData.getConfig().isGoldPosition(),
                                    adData.getConfig().getAdType());

                            callBack.onAdLoad(adData);
                        }

                        @Override
                        public void onAdFail(String msg) {
                            AdLog.log("adSdk **** 广告加载失败：" + msg);
                            // The caller's original config is handed on rather than
                            // baseAdRequestConfig1; tryLoadDefaultSplash rebuilds a config from
                            // each fallback AdInfo anyway.
                            tryLoadDefaultSplash(activity, ids, entity, baseAdRequestConfig, callBack);
                        }

                        @Override
                        public void onAdRenderFail(ViewGroup parcentView, BaseAdRequestConfig config) {
                            // Switching to auto-play with the given container makes
                            // tryLoadDefaultSplash render a loaded fallback itself instead of
                            // returning it to callBack.
                            config.setAutoPlay(true);
                            config.setParentView(parcentView);
                            tryLoadDefaultSplash(activity, ids, entity, config, callBack);
                        }
                    };

                    AdSdkManager.getInstance().loadSplashAd(activity, baseAdRequestConfig1, adInfo, adCallBack);
                } else {
                    AdLog.log("adSdk **** 广告策略获取失败 ad info empty");
                    callBack.onAdFail("ad info empty");
                }
            }
        });
    }


    /**
     * Direct-load fallback walker for static ads and the last stage of that chain. ids works as a
     * cursor: each call removes the next id from its head, and a failed load calls this method
     * again with the same list until it is empty, when the last SDK message goes to callBack. An
     * id with no AdInfo in the entity ends the chain at once with "load fail", even if ids remain.
     */
    public static void tryLoadDefault(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdData> callBack) {
        AdLog.log("adSdk **** 开始加载打底广告");
        if (ids != null && !ids.isEmpty()) {
            // Zeros are skipped while other ids remain. Example: [0, 0, 7, 9] removes 0, 0 and 7,
            // tries 7 and leaves [9]; [0] alone leaves id 0, which is still passed to
            // selectAdInfo.
            int id = ids.remove(0);
            while (id == 0 && !ids.isEmpty()) {
                id = ids.remove(0);
            }
            AdLog.log("adSdk **** 打底广告 id:" + id);
            // The id is resolved within this entity; a null result stops the chain below.
            AdInfo inf = AdCache.getInstance().selectAdInfo(entity, id);
            if (inf == null) {
                AdLog.log("adSdk **** 打底广告策略为空 inf == null");
                callBack.onAdFail("load fail");
                return;
            }
            BaseAdRequestConfig requestConfig = imageBuildConfig(inf, baseAdRequestConfig);
            // Marks the request as a fallback, since imageBuildConfig does not carry this flag
            // over.
            requestConfig.setDefaultAd(true);

            AdLog.log("adSdk **** 请求sdk广告 adId：" + inf.id);
            AdSdkManager.getInstance().loadAd(activity, requestConfig, new AdLoadListener<CAdData>() {
                @Override
                public void onAdLoad(CAdData adData) {
                    AdLog.log("adSdk **** 广告加载成功 ：" + adData.getAdType());
                    // The hit uses the config this chain started with, not requestConfig, so its
                    // default flag and ad id are those of the caller's config.
                    SdkHit.hit("reqSuccess", baseAdRequestConfig.getRequestPosid(),
                            baseAdRequestConfig.getAdid(), baseAdRequestConfig.getAdPage(),
                            baseAdRequestConfig.getHitAdPostion(), false,
                            baseAdRequestConfig.isDefaultAd(), baseAdRequestConfig.isGoldPosition(),
                            baseAdRequestConfig.getAdType());
                    callBack.onAdLoad(adData);
                }

                @Override
                public void onAdFail(String msg) {
                    AdLog.log("adSdk **** 打底广告 加载失败" + msg);
                    // Checked after the removal above, so with [7] the failure of 7 ends the chain
                    // instead of calling back in with an empty list.
                    if (ids.isEmpty()) {
                        callBack.onAdFail(msg);
                    } else {
                        tryLoadDefault(activity, ids, entity, baseAdRequestConfig, callBack);
                    }
                }
            });
        } else {
            AdLog.log("adSdk **** 打底广告加载失败 ids isEmpty");
            // Null is checked here, but the failure paths above call callBack without a check.
            if (callBack != null) {
                callBack.onAdFail("打底广告加载失败 ids isEmpty");
            }
        }
    }

    /**
     * Same cursor walk as tryLoadDefault for splash ads, built with buildConfig so the auto-play
     * flag and parent view reach each fallback request. A render failure moves on to the next id
     * just as a load failure does, after switching the config to auto-play.
     */
    public static void tryLoadDefaultSplash(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdSplashData> callBack) {
        AdLog.log("adSdk **** 开始加载打底广告");
        if (ids != null && !ids.isEmpty()) {
            int id = ids.remove(0);
            while (id == 0 && !ids.isEmpty()) {
                id = ids.remove(0);
            }
            AdLog.log("adSdk **** 打底广告 id:" + id);
            AdInfo inf = AdCache.getInstance().selectAdInfo(entity, id);
            if (inf == null) {
                AdLog.log("adSdk **** 打底广告策略为空 inf == null");
                callBack.onAdFail("load fail");
                return;
            }
            // buildConfig carries the auto-play flag and container of the config given to this
            // call, which decides how onAdLoad below delivers the ad.
            BaseAdRequestConfig requestConfig = buildConfig(inf, baseAdRequestConfig);
            requestConfig.setDefaultAd(true);
            AdRenderListener<CAdSplashData> adCallBack = new AdRenderListener<CAdSplashData>() {
                @Override
                public void onAdLoad(CAdSplashData adData) {
                    AdLog.log("adSdk **** 广告加载成功 ：" + adData.getAdType());
                    SdkHit.hit("reqSuccess", adData.getConfig().getRequestPosid(),
                            adData.getConfig().getAdid(), adData.getConfig().getAdPage(),
                            adData.getConfig().getHitAdPostion(), false,
                            adData.getConfig().isDefaultAd(), adData.getConfig().isGoldPosition(),
                            adData.getConfig().getAdType());
                    // In auto-play mode the fallback is shown here and callBack is not called: the
                    // container is cleared, the ad gets the SplashListener stored in MemoryCache
                    // under "splashCall", and renderSplash draws it into the container. The parent
                    // view is dereferenced, so it must be set whenever auto-play is; the
                    // render-failure handlers set both together.
                    if (adData.getConfig().isAutoPlay()) {
                        adData.getConfig().getParentView().removeAllViews();
                        adData.setSplashAdListener((SplashListener) MemoryCache.getInstance().get("splashCall"));
                        adData.renderSplash(activity, adData.getConfig().getParentView());
                    } else if (callBack != null) {
                        callBack.onAdLoad(adData);
                    }

                }

                @Override
                public void onAdFail(String msg) {
                    AdLog.log("adSdk **** 打底广告 加载失败" + msg);
                    if (ids.isEmpty()) {
                        callBack.onAdFail(msg);
                    } else {
                        // The same ids list is passed on, so the next call continues after the id
                        // that just failed.
                        tryLoadDefaultSplash(activity, ids, entity, baseAdRequestConfig, callBack);
                    }
                }

                @Override
                public void onAdRenderFail(ViewGroup parcentView, BaseAdRequestConfig config) {
                    // The config handed on is the one the SDK returned, so the next fallback
                    // inherits this container.
                    config.setAutoPlay(true);
                    config.setParentView(parcentView);
                    // With no ids left the failure is reported as "onAdRenderFail" rather than an
                    // SDK message.
                    if (ids.isEmpty()) {
                        callBack.onAdFail("onAdRenderFail");
                    } else {
                        tryLoadDefaultSplash(activity, ids, entity, config, callBack);
                    }
                }

            };
            AdSdkManager.getInstance().loadSplashAd(activity, requestConfig, inf, adCallBack);
        } else {
            AdLog.log("adSdk **** 打底广告加载失败 ids isEmpty");
            if (callBack != null) {
                callBack.onAdFail("ids isEmpty");
            }
        }
    }


    /**
     * Video form of tryLoadDefault and the last stage of the video chain, using buildConfig and
     * loadVideoAd with the same cursor rule. Unlike the static and splash walkers it sends no
     * success hit.
     */
    public static void tryLoadDefaultVideo(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdVideoData> callBack) {
        AdLog.log("adSdk **** 开始加载打底广告");
        if (ids != null && !ids.isEmpty()) {
            int id = ids.remove(0);
            while (id == 0 && !ids.isEmpty()) {
                id = ids.remove(0);
            }
            AdLog.log("adSdk **** 打底广告 id:" + id);
            AdInfo inf = AdCache.getInstance().selectAdInfo(entity, id);
            if (inf == null) {
                AdLog.log("adSdk **** 打底广告策略为空 inf == null");
                callBack.onAdFail("load fail");
                return;
            }
            BaseAdRequestConfig requestConfig = buildConfig(inf, baseAdRequestConfig);
            // Marks the request as a fallback; buildConfig does not copy this flag.
            requestConfig.setDefaultAd(true);

            AdLog.log("adSdk **** 请求sdk广告 adId：" + inf.id);
            AdSdkManager.getInstance().loadVideoAd(activity, requestConfig, new AdLoadListener<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData adData) {
                    AdLog.log("adSdk **** 广告加载成功 ：" + adData.getAdType());
                    // The ad is forwarded with no reqSuccess hit on this path.
                    callBack.onAdLoad(adData);
                }

                @Override
                public void onAdFail(String msg) {
                    AdLog.log("adSdk **** 打底广告 加载失败" + msg);
                    // Checked after removal, so the message of the last failing id is what
                    // callBack receives.
                    if (ids.isEmpty()) {
                        callBack.onAdFail(msg);
                    } else {
                        tryLoadDefaultVideo(activity, ids, entity, baseAdRequestConfig, callBack);
                    }
                }
            });
        } else {
            AdLog.log("adSdk **** 打底广告加载失败 ids isEmpty");
            if (callBack != null) {
                callBack.onAdFail("ids isEmpty");
            }
        }
    }


    /**
     * Cached stage of the static fallback chain. It walks ids with the same cursor rule as
     * tryLoadDefault but through requestAd, and when ids is empty on entry or runs out after a
     * failure it does not fail: it calls loadAdData for callBackAdInfo, the ad whose cached
     * request failed first. ids must be non-null, which loadAdDataUseCache ensures by always
     * passing a new list.
     */
    public static void tryLoadDefaultUseCache(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdData> callBack, final AdInfo callBackAdInfo) {
        AdLog.log("adSdk **** 开始加载缓存打底广告");
        if (!ids.isEmpty()) {
            int id = ids.remove(0);
            while (id == 0 && !ids.isEmpty()) {
                id = ids.remove(0);
            }
            AdLog.log("adSdk **** 缓存打底广告 id:" + id);
            AdInfo inf = AdCache.getInstance().selectAdInfo(entity, id);
            // A missing AdInfo ends the whole chain here, skipping both the remaining ids and the
            // direct load of callBackAdInfo.
            if (inf == null) {
                AdLog.log("adSdk **** 缓存打底广告策略为空 inf == null");
                callBack.onAdFail("load fail");
                return;
            }
            BaseAdRequestConfig requestConfig = imageBuildConfig(inf, baseAdRequestConfig);
            // Marks the request as a fallback, as imageBuildConfig leaves this flag out.
            requestConfig.setDefaultAd(true);

            AdLog.log("adSdk **** 请求缓存广告 adId：" + inf.id);
            AdSdkManager.getInstance().requestAd(activity, requestConfig, new AdLoadListener<CAdData>() {
                @Override
                public void onAdLoad(CAdData adData) {
                    AdLog.log("adSdk **** 缓存打底广告加载成功 ：" + adData.getAdType());
                    // The hit is taken from the config the returned ad carries and is sent before
                    // the caller is told.
                    SdkHit.hit("reqSuccess", adData.getConfig().getRequestPosid(),
                            adData.getConfig().getAdid(), adData.getConfig().getAdPage(),
                            adData.getConfig().getHitAdPostion(), false,
                            adData.getConfig().isDefaultAd(), adData.getConfig().isGoldPosition(),
                            adData.getConfig().getAdType());
                    callBack.onAdLoad(adData);
                }

                @Override
                public void onAdFail(String msg) {
                    AdLog.log("adSdk **** 缓存打底广告加载失败" + msg);
                    if (ids.isEmpty()) {
                        // The caller's config goes on unchanged; loadAdData builds the request
                        // from callBackAdInfo itself.
                        loadAdData(activity, entity, baseAdRequestConfig, callBack, callBackAdInfo);
                    } else {
                        tryLoadDefaultUseCache(activity, ids, entity, baseAdRequestConfig, callBack, callBackAdInfo);
                    }
                }
            });
        } else {
            AdLog.log("adSdk **** 缓存打底广告加载失败 ids isEmpty");
            // Also taken when the failed ad has no fallback ids, so such an ad still gets its
            // direct load.
            loadAdData(activity, entity, baseAdRequestConfig, callBack, callBackAdInfo);
        }
    }

    /**
     * Video counterpart of tryLoadDefaultUseCache: cached requests through requestVideoAd with
     * buildConfig, then loadAdVideoData for callBackAdInfo once ids are empty. Trace for a failed
     * ad A with fallbacks [5, 6]: cached 5, cached 6, direct A, then direct 5 and 6 from a fresh
     * copy of the map's list made in loadAdVideoData.
     */
    public static void tryLoadDefaultVideoUseCache(final Activity activity, final List<Integer> ids, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdVideoData> callBack, final AdInfo callBackAdInfo) {
        AdLog.log("adSdk **** 开始加载缓存打底广告");
        if (!ids.isEmpty()) {
            int id = ids.remove(0);
            while (id == 0 && !ids.isEmpty()) {
                id = ids.remove(0);
            }
            AdLog.log("adSdk **** 缓存打底广告 id:" + id);
            AdInfo inf = AdCache.getInstance().selectAdInfo(entity, id);
            // A missing AdInfo ends the chain here; neither the remaining ids nor the direct load
            // of callBackAdInfo is tried.
            if (inf == null) {
                AdLog.log("adSdk **** 缓存打底广告策略为空 inf == null");
                callBack.onAdFail("load fail");
                return;
            }
            BaseAdRequestConfig requestConfig = buildConfig(inf, baseAdRequestConfig);
            requestConfig.setDefaultAd(true);

            AdLog.log("adSdk **** 请求缓存广告 adId：" + inf.id);
            AdSdkManager.getInstance().requestVideoAd(activity, requestConfig, new AdLoadListener<CAdVideoData>() {
                @Override
                public void onAdLoad(CAdVideoData adData) {
                    AdLog.log("adSdk **** 缓存广告加载成功 ：" + adData.getAdType());
                    // No hit is sent for a cached video fallback.
                    callBack.onAdLoad(adData);
                }

                @Override
                public void onAdFail(String msg) {
                    AdLog.log("adSdk **** 缓存打底广告 加载失败" + msg);
                    if (ids.isEmpty()) {
                        // The list is empty at this point, so the direct stage will take a fresh
                        // copy of the fallback ids from the map.
                        loadAdVideoData(activity, entity, baseAdRequestConfig, callBack, callBackAdInfo);
                    } else {
                        tryLoadDefaultVideoUseCache(activity, ids, entity, baseAdRequestConfig, callBack, callBackAdInfo);
                    }
                }
            });
        } else {
            AdLog.log("adSdk **** 打底缓存广告加载失败 ids isEmpty");
            // Reached at once when the failed ad has no fallback ids, so its direct load is still
            // tried.
            loadAdVideoData(activity, entity, baseAdRequestConfig, callBack, callBackAdInfo);
        }
    }


    /**
     * Non-cache video load of the originally failed ad. Its failure consumes a copy of the
     * entity's fallback list through tryLoadDefaultVideo.
     */
    public static void loadAdVideoData(final Activity context, final AdEntity entity, final BaseAdRequestConfig baseAdRequestConfig, final AdLoadListener<CAdVideoData> callBack, final AdInfo callBackAdInfo) {
        // As in loadAdData, the success hit goes out before the caller is told.
        AdLoadListener<CAdVideoData> adCallBack = new AdLoadListener<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData adData) {
                AdLog.log("adSdk **** 广告加载成功：" + adData.getAdType());
                SdkHit.hit("reqSuccess", baseAdRequestConfig.getRequestPosid(),
                        baseAdRequestConfig.getAdid(), baseAdRequestConfig.getAdPage(),
                        baseAdRequestConfig.getHitAdPostion(), false,
                        baseAdRequestConfig.isDefaultAd(), baseAdRequestConfig.isGoldPosition(),
                        baseAdRequestConfig.getAdType());

                callBack.onAdLoad(adData);
            }

            @Override
            public void onAdFail(String msg) {
                AdLog.log("adSdk **** 广告加载失败：" + msg);
                // This list is copied before use. A missing key gives null, and
                // tryLoadDefaultVideo reports that as "ids isEmpty".
                List<Integer> ids = (baseAdRequestConfig.isGoldPosition() ? entity.defaultAdGold : entity.defaultAd).get(String.valueOf(callBackAdInfo.currentId));
                tryLoadDefaultVideo(context, ids == null ? null : new ArrayList<>(ids), entity, baseAdRequestConfig, callBack);
            }
        };
        AdLog.log("adSdk **** 请求sdk adId：" + callBackAdInfo.id);
        // The request config is built with imageBuildConfig, so the caller's width and height go
        // with it and the auto-play flag does not.
        AdSdkManager.getInstance().loadVideoAd(context, imageBuildConfig(callBackAdInfo, baseAdRequestConfig), adCallBack);
    }
}
