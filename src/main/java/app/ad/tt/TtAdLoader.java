/*
 * Loads ads from the ad SDK for one configured placement and keeps a pool of already-loaded ads
 * for each format, so later requests can be answered without waiting. The constructor sets up the
 * SDK manager and native loader once. Each build method creates and caches the request slot for
 * its format. Each fetch method loads from the SDK into the matching list and hands the first
 * result to a listener. The pooled request methods serve from those lists and refill them in the
 * background. Full-screen, reward and splash ads are not pooled and load on every call.
 */
package app.ad.tt;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.sdk.main.AdSdkManager;
import app.ad.listener.AdLoadListener;
import app.check.CollectionUtils;
import app.util.FileUtils;
import app.check.StringUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.utils.Ui;

import java.util.ArrayList;
import java.util.List;

public class TtAdLoader {

    /**
     * Request settings for this loader. The position id, ad count and size are read from it on
     * every request, so a loader stays bound to the config it was built with.
     */
    public BaseAdRequestConfig config;
    /**
     * Request slots, built lazily with one per format. Once a slot is set it is reused, so any
     * position id passed on a later call is ignored.
     */
    public AdSlot rewardVideoSlot;
    public AdSlot fullScreenSlot;
    public AdSlot drawFeedSlot;
    public AdSlot feedSlot;
    public AdSlot expressSlot;
    public TTAdNative adNative;
    public TTAdManager adManager;

    /**
     * Pools of ads that are loaded but not yet handed out. Each stays null until its first load
     * callback, and ads are always taken from index 0, oldest first.
     */
    public List<TTDrawFeedAd> drawFeedAds;
    public List<TTFeedAd> feedAds;
    public List<TTNativeExpressAd> expressDrawAds;
    public List<TTNativeExpressAd> nativeExpressAds;


    /**
     * Sets up the SDK clients at once, so every later request can rely on adNative being non-null.
     */
    public TtAdLoader(@NonNull BaseAdRequestConfig config) {
        this.config = config;
        initAdClients();
    }


    /**
     * With a non-empty pool, the first ad goes to the listener at once. If fewer ads than the
     * configured count remain, a refill starts with no listener, so its results only land in the
     * pool. Example: the ad count is 3 and two ads are pooled; one is handed out, 1 is left, 1 <
     * 3, so a refill is fetched. With an empty pool, the listener waits for the network load
     * instead.
     */
    public synchronized void requestNativeExpressAd(@NonNull AdLoadListener<TTNativeExpressAd> listener) {
        if (CollectionUtils.isListNotEmpty(nativeExpressAds)) {
            listener.onAdLoad(nativeExpressAds.remove(0));
            if (CollectionUtils.sizeOf(nativeExpressAds) < config.getAdCount()) {
                fetchNativeExpressAd(config.getPosId(), null);
            }
        } else {
            fetchNativeExpressAd(config.getPosId(), listener);
        }
    }



    /**
     * Creates the manager and native loader only when missing, so calling this again does nothing.
     * The manager must exist first because the native loader is created from it. Both use the
     * context held by AdSdkManager.
     */
    public final void initAdClients() {
        if (adManager == null) {
            setupAdManager(AdSdkManager.getInstance().getContext());
        }
        if (adNative == null) {
            adNative = adManager.createAdNative(AdSdkManager.getInstance().getContext());
        }
    }


    /**
     * The draw feed slot asks for a single ad per load at full screen size. The other pooled
     * formats ask for the configured ad count instead.
     */
    public final AdSlot buildDrawFeedSlot(String posId) {
        if (drawFeedSlot == null) {
            drawFeedSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                    .setAdCount(1)
                    .build();
        }
        return drawFeedSlot;
    }

    /**
     * Shares the expressSlot field with buildNativeExpressSlot, so whichever of the two runs first
     * fixes the slot that both formats use.
     */
    public final AdSlot buildExpressSlot(String posId) {
        if (expressSlot == null) {
            expressSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressSlot;
    }

    /**
     * Uses a fixed image size of 160 by 80 and the configured ad count, unlike the express slots,
     * which take their size from the config.
     */
    public final AdSlot buildFeedSlot(String posId) {
        if (feedSlot == null) {
            feedSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(160, 80)
                    .setAdCount(config.getAdCount())
                    .build();
        }
        return feedSlot;
    }

    public final AdSlot buildFullScreenSlot(String posId) {
        if (fullScreenSlot == null) {
            // Ad type 1016 adds an express view size to the slot. Any other type, or a null
            // config, gets a slot with only the image size.
            if (config != null && config.getAdType() == 1016) {
                fullScreenSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setExpressViewAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setOrientation(1)
                        .build();
            } else {
                fullScreenSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setOrientation(1)
                        .build();
            }
        }
        return fullScreenSlot;
    }

    public final AdSlot buildRewardSlot(String posId) {
        if (rewardVideoSlot == null) {
            // Splits on ad type 1015 the same way the full-screen slot splits on 1016. Both
            // branches ask for one ad with an empty user id.
            if (config != null && config.getAdType() == 1015) {
                rewardVideoSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setExpressViewAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setUserID("")
                        .setOrientation(1)
                        .build();
            } else {
                rewardVideoSlot = new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(Ui.getScreenWidth(), Ui.getScreenHeight())
                        .setUserID("")
                        .setOrientation(1)
                        .build();
            }
        }
        return rewardVideoSlot;
    }

    /**
     * Builds the same settings into the same expressSlot field as buildExpressSlot, so an express
     * draw slot built earlier is reused here and the other way round.
     */
    public final AdSlot buildNativeExpressSlot(String posId) {
        if (expressSlot == null) {
            expressSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(config.getAdCount())
                    .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .setImageAcceptedSize(config.getAdWidth(), config.getAdHight())
                    .build();
        }
        return expressSlot;
    }



    /**
     * 配置基本参数
     */
    public final synchronized void setupAdManager(Context appContext) {
        // The factory supplies the manager, which is named with the app label before any native
        // loader is created from it.
        adManager = TTAdManagerFactory.getInstance(appContext);
        adManager.setName(FileUtils.getAppLabel());
        // A failure while asking for permissions is only printed, so setup continues and the
        // manager can still be used.
        try { // 申请部分权限
            adManager.requestPermissionIfNecessary(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 允许直接下载的网络类型
        adManager.setDirectDownloadNetworkType(4, 1);
    }

    /**
     * Same pool-then-refill flow as requestNativeExpressAd, but for draw feed ads, and this method
     * is not synchronized.
     */
    public void requestDrawFeedAd(@NonNull AdLoadListener<TTDrawFeedAd> listener) {
        if (CollectionUtils.isListNotEmpty(drawFeedAds)) {
            listener.onAdLoad(drawFeedAds.remove(0));
            if (CollectionUtils.sizeOf(drawFeedAds) < config.getAdCount()) {
                fetchDrawFeedAd(config.getPosId(), null);
            }
        } else {
            fetchDrawFeedAd(config.getPosId(), listener);
        }
    }


    /**
     * A blank id or an SDK error reaches only a listener that was passed in. Background refills,
     * which pass null, therefore fail without notice.
     */
    public final void fetchDrawFeedAd(String adId, AdLoadListener<TTDrawFeedAd> listener) {
        if (StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("tt adId isEmpty");
            }
            return;
        }
        adNative.loadDrawFeedAd(buildDrawFeedSlot(adId), new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFail("tt loadDrawFeedAd fail !!!" + message);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ttDrawFeedAds) {
                // The pool is created on the first callback even when the result is empty, so
                // later size checks work on a list.
                if (drawFeedAds == null) {
                    drawFeedAds = new ArrayList<>();
                }
                // All returned ads are pooled first, and then the oldest one is removed for the
                // listener. With no listener they all stay for later requests. An empty result is
                // reported as a failure.
                if (CollectionUtils.isListNotEmpty(ttDrawFeedAds)) {
                    drawFeedAds.addAll(ttDrawFeedAds);
                    if (listener != null) {
                        listener.onAdLoad(drawFeedAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFail("no tt drawFeedAd !!!");
                    }
                }
            }
        });
    }

    public void requestExpressDrawAd(@NonNull AdLoadListener<TTNativeExpressAd> listener) {
        if (CollectionUtils.isListNotEmpty(expressDrawAds)) {
            listener.onAdLoad(expressDrawAds.remove(0));
            if (CollectionUtils.sizeOf(expressDrawAds) < config.getAdCount()) {
                fetchExpressDrawAd(config.getPosId(), null);
            }
        } else {
            fetchExpressDrawAd(config.getPosId(), listener);
        }
    }


    /**
     * Loads express draw ads into expressDrawAds using the shared express slot. The error and
     * empty-result messages reuse the draw feed wording.
     */
    public final void fetchExpressDrawAd(String adId, AdLoadListener<TTNativeExpressAd> listener) {
        if (StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("tt adId isEmpty");
            }
            return;
        }
        adNative.loadExpressDrawFeedAd(buildExpressSlot(adId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFail("tt loadDrawFeedAd fail !!!" + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttDrawFeedAds) {
                if (expressDrawAds == null) {
                    expressDrawAds = new ArrayList<>();
                }
                if (CollectionUtils.isListNotEmpty(ttDrawFeedAds)) {
                    expressDrawAds.addAll(ttDrawFeedAds);
                    if (listener != null) {
                        listener.onAdLoad(expressDrawAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFail("no tt drawFeedAd !!!");
                    }
                }
            }
        });
    }


    /**
     * Works like fetchDrawFeedAd, but for feed ads. An empty result is also recorded with SdkHit
     * whether or not a listener is present, so empty background refills are counted too.
     */
    public final void fetchFeedAd(String adId, AdLoadListener<TTFeedAd> listener) {
        if (StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("tt adId isEmpty");
            }
            return;
        }
        adNative.loadFeedAd(buildFeedSlot(adId), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFail("tt loadFeedAd fail !!!" + message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ttFeedAds) {
                if (feedAds == null) {
                    feedAds = new ArrayList<>();
                }
                if (CollectionUtils.isListNotEmpty(ttFeedAds)) {
                    feedAds.addAll(ttFeedAds);
                    if (listener != null) {
                        listener.onAdLoad(feedAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFail("no tt FeedAd !!!");
                    }
                    // Reports with code 1007 and this loader's own config, not the config of the
                    // request being served.
                    SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), 1007);
                }
            }
        });
    }


    /**
     * Same pool-then-refill flow for feed ads. It is synchronized, so two callers cannot both take
     * an ad in the same step of the serve-or-fetch decision.
     */
    public synchronized void requestFeedAd(@NonNull AdLoadListener<TTFeedAd> listener) {
        if (CollectionUtils.isListNotEmpty(feedAds)) {
            listener.onAdLoad(feedAds.remove(0));
            if (CollectionUtils.sizeOf(feedAds) < config.getAdCount()) {
                fetchFeedAd(config.getPosId(), null);
            }
        } else {
            fetchFeedAd(config.getPosId(), listener);
        }
    }


    /**
     * Not pooled, so every call loads a new ad. The cache-ready callback is ignored, which means
     * the listener is told as soon as the ad object arrives.
     */
    public void requestFullScreenVideoAd(AdLoadListener<TTFullScreenVideoAd> listener) {
        String adId = config.getPosId();
        if (StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("tt adId isEmpty");
            }
            return;
        }
        adNative.loadFullScreenVideoAd(buildFullScreenSlot(adId), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFail("tt loadFullScreenVideoAd fail !!!" + message);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // ignore
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (listener != null) {
                    listener.onAdLoad(ttFullScreenVideoAd);
                }
            }
        });
    }

    /**
     * Same single-shot flow as the full-screen load, except that the failure message also includes
     * the SDK error code.
     */
    public void requestRewardVideoAd(AdLoadListener<TTRewardVideoAd> listener) {
        String adId = config.getPosId();
        if (StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("tt adId isEmpty");
            }
            return;
        }
        adNative.loadRewardVideoAd(buildRewardSlot(adId), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFail("tt loadRewardVideoAd fail !!!" + code + message);
                }
            }

            /**
             * 视频广告缓存成功回调
             */
            @Override
            public void onRewardVideoCached() {
                // ignore
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                if (listener != null) {
                    listener.onAdLoad(ttRewardVideoAd);
                }
            }

        });
    }

    /**
     * Creates a new native loader from the manager rather than using adNative. It asks for one ad
     * sized to the screen minus 90 dp. The caller's SDK listener gets the callbacks directly, with
     * 2000 passed as the last argument.
     */
    public void requestSplashAd(String posId, @NonNull TTAdNative.SplashAdListener listener) {
        adManager.createAdNative(AdSdkManager.getInstance().getContext())
                .loadSplashAd(new AdSlot.Builder()
                        .setCodeId(posId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(Ui.getScreenWidth(AdSdkManager.getInstance().getContext()), Ui.getScreenHeight(AdSdkManager.getInstance().getContext()) - Ui.dpToPx(90))
                        .setAdCount(1)
                        .build(), listener, 2000);
    }

    /**
     * Works like fetchFeedAd, but for template ads using the shared express slot. An empty result
     * is recorded with code 1014 even during a background refill.
     */
    public final void fetchNativeExpressAd(String adId, AdLoadListener<TTNativeExpressAd> listener) {
        if (StringUtils.isBlank(adId)) {
            if (listener != null) {
                listener.onAdFail("tt adId isEmpty");
            }
            return;
        }
        adNative.loadNativeExpressAd(buildNativeExpressSlot(adId), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onAdFail("tt loadFeedAd fail !!!" + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttFeedAds) {
                if (nativeExpressAds == null) {
                    nativeExpressAds = new ArrayList<>();
                }
                if (CollectionUtils.isListNotEmpty(ttFeedAds)) {
                    nativeExpressAds.addAll(ttFeedAds);
                    if (listener != null) {
                        listener.onAdLoad(nativeExpressAds.remove(0));
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFail("no tt FeedAd !!!");
                    }
                    SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), 1014);
                }
            }
        });
    }


}
