/*
 * Serves as the process-wide entry point that turns ad requests into SDK loads and wraps each raw
 * SDK ad in the app's own data model. Each load method gets or creates one TtAdLoader per position
 * id, asks it for the matching format, and adapts its callbacks. Most formats also record failures
 * with SdkHit. Because loaders are cached by position id, their pools and slots persist across
 * calls until clearCache drops them.
 */
package app.ad.tt;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ad.listener.AdLoadListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTDraw;
import com.meltezo.adsdkgroup.model.CAdDataTTDrawTemplate;
import com.meltezo.adsdkgroup.model.CAdDataTTFeed;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;
import com.meltezo.adsdkgroup.model.splash.CAdDataTTSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDrawTemplate;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTFullVideo;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTReward;

import java.util.HashMap;
import java.util.Map;

public class TtAdRequester {

    /**
     * Maps each position id to its loader. A loader keeps the config it was first created with, so
     * a later config with the same id changes only the wrapping done here. Counts, sizes and
     * loader-side hits still come from the first config.
     */
    public Map<String, TtAdLoader> adLoaders;

    /**
     * Delegates to the holder class, whose static field creates the instance when the holder is
     * first used.
     */
    public static TtAdRequester getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {

        public static final TtAdRequester instance = new TtAdRequester();

        public static TtAdRequester getInstance() {
            return instance;
        }
    }

    public TtAdRequester() {
        adLoaders = new HashMap<>();
    }


    /**
     * Wraps draw feed ads as CAdDataTTDraw. It shares one pool with loadDrawVideoAd for the same
     * position id, so an ad pooled through one can be served to the other.
     */
    public synchronized void loadDrawFeedAd(@NonNull BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestDrawFeedAd(new AdLoadListener<TTDrawFeedAd>() {

            @Override
            public void onAdLoad(TTDrawFeedAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTDraw(ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
                // Fires for blank ids, SDK errors and empty results, using the caller's ad type.
                // Failed background refills never reach it, because they run without this
                // listener.
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
            }

        });
    }

    /**
     * Wraps express draw ads with the given activity. It shares the express draw pool with
     * loadDrawVideoTemplateAd for the same position id.
     */
    public synchronized void loadDrawTemplateAd(Activity activity, @NonNull BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestExpressDrawAd(new AdLoadListener<TTNativeExpressAd>() {

            @Override
            public void onAdLoad(TTNativeExpressAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTDrawTemplate(activity, ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
            }

        });
    }

    /**
     * Uses the same draw feed pool as loadDrawFeedAd, but wraps each ad as video data.
     */
    public synchronized void loadDrawVideoAd(@NonNull BaseAdRequestConfig config, AdLoadListener<CAdVideoData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestDrawFeedAd(new AdLoadListener<TTDrawFeedAd>() {
            @Override
            public void onAdLoad(TTDrawFeedAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTDraw(ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
            }
        });
    }

    /**
     * Uses the same express draw pool as loadDrawTemplateAd, but wraps each ad as video data
     * together with the activity.
     */
    public synchronized void loadDrawVideoTemplateAd(Activity activity, @NonNull BaseAdRequestConfig config, AdLoadListener<CAdVideoData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestExpressDrawAd(new AdLoadListener<TTNativeExpressAd>() {

            @Override
            public void onAdLoad(TTNativeExpressAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTDrawTemplate(activity, ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
            }

        });
    }

    /**
     * Passes failures through without recording them here. Empty results are recorded only inside
     * the loader, with code 1007, and blank ids and SDK errors are not recorded at all.
     */
    public synchronized void loadFeedAd(@NonNull BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        getOrCreateLoader(config).requestFeedAd(new AdLoadListener<TTFeedAd>() {
            @Override
            public void onAdLoad(TTFeedAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTFeed(ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }

            }
        });
    }

    /**
     * Records the hit before telling the listener, which is the reverse of the order the other
     * load methods use.
     */
    public synchronized void loadFullScreenVideoAd(@NonNull BaseAdRequestConfig config, AdLoadListener<CAdVideoData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestFullScreenVideoAd(new AdLoadListener<TTFullScreenVideoAd>() {
            @Override
            public void onAdLoad(TTFullScreenVideoAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTFullVideo(ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Each call triggers a new reward video load, because the loader keeps no pool for this
     * format.
     */
    public synchronized void loadRewardVideoAd(@NonNull BaseAdRequestConfig config, AdLoadListener<CAdVideoData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestRewardVideoAd(new AdLoadListener<TTRewardVideoAd>() {
            @Override
            public void onAdLoad(TTRewardVideoAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdVideoTTReward(ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
            }
        });
    }

    /**
     * Adapts the SDK splash listener directly. The listener is called without a null check, so
     * callers must pass one. An SDK error is recorded with SdkHit, but a timeout only fails the
     * request.
     */
    public synchronized void loadSplashAd(@NonNull BaseAdRequestConfig config, AdLoadListener<CAdSplashData> listener) {
        TtAdLoader adLoader = getOrCreateLoader(config);
        adLoader.requestSplashAd(config.getPosId(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("", "");
                listener.onAdFail(s);
                SdkHit.hit("request_error", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.d("", "");
                listener.onAdLoad(new CAdDataTTSplash(ttSplashAd, config));
            }

            @Override
            public void onTimeout() {
                Log.d("", "");
                listener.onAdFail("timeout");
            }
        });
    }

    /**
     * Wraps template ads with the activity. As with feed ads, only the loader's code 1014 hit on
     * empty results is recorded.
     */
    public synchronized void loadTemplateAd(Activity activity, @NonNull BaseAdRequestConfig config, AdLoadListener<CAdData> listener) {
        getOrCreateLoader(config).requestNativeExpressAd(new AdLoadListener<TTNativeExpressAd>() {
            @Override
            public void onAdLoad(TTNativeExpressAd ttAdData) {
                if (listener != null) {
                    listener.onAdLoad(new CAdDataTTTemplate(activity, ttAdData, config));
                }
            }

            @Override
            public void onAdFail(String msg) {
                if (listener != null) {
                    listener.onAdFail(msg);
                }
            }
        });
    }

    /**
     * Dropping every loader discards all pooled ads and cached slots. The next request for a
     * position id builds a new loader, new SDK clients and new slots from its own config.
     */
    public void clearCache() {
        adLoaders.clear();
    }

    /**
     * Returns the cached loader for the config's position id, or creates and stores one. It is
     * synchronized so that concurrent first requests for one id cannot create two loaders.
     * Example: configs with the same id but ad counts 2 and 5 both get the loader built from
     * whichever arrived first.
     */
    public final synchronized TtAdLoader getOrCreateLoader(@NonNull BaseAdRequestConfig config) {
        String adUnitId = config.getPosId();
        TtAdLoader ttAdLoader = adLoaders.get(adUnitId);
        if (ttAdLoader == null) {
            ttAdLoader = new TtAdLoader(config);
            adLoaders.put(adUnitId, ttAdLoader);
        }
        return ttAdLoader;
    }
}
