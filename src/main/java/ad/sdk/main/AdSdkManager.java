/*
 * Holds app-wide ad settings in one shared instance and routes each ad request to a loader picked
 * by a numeric ad type. Callers first call init, which stores the context and app identity,
 * prepares PrefsUtils and creates the reward notification channel. After that, initGdt, initKs and
 * initTt each read an on/off switch and an optional stored app id from PrefsUtils before starting
 * their SDK. requestAd and requestVideoAd ask AdCacheManager first and fall back to loadAd or
 * loadVideoAd, which report a "request" hit and then switch on config's ad type to hand the
 * listener to the matching loader. destroy empties the three caches.
 */
package ad.sdk.main;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.check.StringUtils;
import app.ad.listener.ActionListener;
import app.ad.listener.AdLoadListener;
import app.ad.loader.AdLoaderManager;
import app.ad.nativead.NativeAdManager;
import app.ad.tt.TtAdRequester;
import app.ad.util.AdCache;
import app.ad.util.AdLog;
import app.ad.util.PrefsUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.meltezo.adsdkgroup.api.ApiManager;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataGdtTemplate;
import com.meltezo.adsdkgroup.model.CAdDataKsDraw;
import com.meltezo.adsdkgroup.model.CAdDataOneWayNative;
import com.meltezo.adsdkgroup.model.CAdDataQyDraw;
import com.meltezo.adsdkgroup.model.CAdDataTbsTemplate;
import com.meltezo.adsdkgroup.model.CAdDataTopOnNative;
import com.meltezo.adsdkgroup.model.CAdDataZk;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.splash.CAdDataApiSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataGdtSplash;
import com.meltezo.adsdkgroup.model.splash.CAdDataTOSplash;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.video.CAdRewardZK;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoGdtReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsDraw;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsFull;
import com.meltezo.adsdkgroup.model.video.CAdVideoKsReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoMsReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoOneWayReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoTOFullVideo;
import com.meltezo.adsdkgroup.model.video.CAdVideoTOReward;
import com.meltezo.adsdkgroup.model.video.CAdVideoZK;
import com.meltezo.adsdkgroup.model.video.CAdVideoZzReward;
import com.meltezo.adsdkgroup.utils.Ui;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

public class AdSdkManager {
    public String appId;                   //app的id
    public String packageName;             //包名
    public String channel;                 //渠道
    /**
     * Set only by init, and read by initNotificationChannel, initGdt and initTt, so init must run
     * before any of them.
     */
    public Context appContext;             //上下文
    public String gdtAppId;                //广点通的appId
    public String ttAppId;                 //头条的appId
    public String ksAppId;                 //快手的appId
    public String appName;                 //app名字
    /**
     * Passed to init but read in this class only through getAppType.
     */
    public int appType;                    //端标识

    public UserProperty userProperty;      //用户属性

    public String getAppId() {
        return appId;
    }

    public int getAppType() {
        return appType;
    }

    public String getAppName() {
        return appName;
    }

    public Context getContext() {
        return appContext;
    }

    public String getChannel() {
        return channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }



    /**
     * 初始化
     * @param context               //上下文
     * @param appId
     * @param appType               //端标识
     * @param appName
     */
    public void init(Context context, String appId, int appType, String appName) {
        // The context is stored before initNotificationChannel runs, because that method reads
        // appContext.
        this.appContext = context;
        this.appId = appId;
        this.appType = appType;
        this.appName = appName;
        // PrefsUtils is initialised here because the initGdt, initKs and initTt switches and app
        // id overrides read from it.
        PrefsUtils.init(context);
        initNotificationChannel();
    }

    public void initNotificationChannel() {
        // Notification channels exist only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // 通知渠道的id
            String id = "reward";
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "奖励发放";
            NotificationChannel mChannel = notificationManager.getNotificationChannel(id);
            // The channel is created only when it is missing, so repeated init calls reuse the
            // existing channel and leave its settings untouched.
            if(mChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                mChannel = new NotificationChannel(id, name, importance);
                // 最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    //是否是debug模式
    public boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public AdSdkManager() {
    }
    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static final class SingletonHolder {
        public static final AdSdkManager instance = new AdSdkManager();
        public static AdSdkManager getInstance() {
            return instance;
        }
    }
    public static AdSdkManager getInstance() {
        return AdSdkManager.SingletonHolder.getInstance();
    }

    /*=======================请求广告=============================*/
    /*========== 视频广告 ==========*/
    /**
     * 获取视频广告，与requestVideoAd的区别在于这个是直接走广告加载逻辑，不走缓存逻辑
     *
     * @param context         //上下文
     * @param config          //配置
     * @param mAdLoadListener //回调
     */
    public void loadVideoAd(Activity context, BaseAdRequestConfig config, AdLoadListener<CAdVideoData> mAdLoadListener) {
        // 上报请求
        SdkHit.hit("request", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
        // Types above 10000 carry one extra trailing digit, which integer division removes: 10080
        // becomes 1008 (the rewarded video case), and 10083 also becomes 1008.
        int adType = (config.getAdType() > 10000) ? config.getAdType() / 10 : config.getAdType();
        switch (adType) {
            // Cases 8 and 100 call the listener at once with no null check, so a null listener
            // throws here.
            case 8:
                //直接播
                mAdLoadListener.onAdLoad(new CAdVideoZK(config.getAdExt(), config));
                break;
            case 100:
                mAdLoadListener.onAdLoad(new CAdRewardZK(config.getAdExt(), config));
                break;
            case 1008:
                //广点通激励视频
                new CAdVideoGdtReward(context, config, mAdLoadListener);
                break;
            // Type 1010 makes no call at all, so the listener receives neither onAdLoad nor
            // onAdFail.
            case 1010:
                break;
            // Type 1003 has no break and falls through, so it loads the same reward video as 1015.
            case 1003:
                //头条激励视频
            case 1015:
                TtAdRequester.getInstance().loadRewardVideoAd(config, mAdLoadListener);
                break;
            case 1004:
            case 1016:
                TtAdRequester.getInstance().loadFullScreenVideoAd(config, mAdLoadListener);
                break;
            case 1018:
                //快手激励视频
                new CAdVideoKsReward(config, mAdLoadListener);
                break;
            case 1019:
                new CAdVideoKsFull(config, mAdLoadListener);
                break;
            case 1020:
                new CAdVideoKsDraw(config, mAdLoadListener);
                break;
            // Types 1005 and 1029 share this branch, and both set the ad size to the full screen
            // before the draw request.
            case 1005:
            case 1029:
                //头条draw视频广告
                config.setAdWidth(Ui.getScreenWidth());
                config.setAdHight(Ui.getScreenHeight());
                TtAdRequester.getInstance().loadDrawVideoAd(config, mAdLoadListener);
                break;
            case 1017:
                //头条draw视频模板广告
                config.setAdWidth(Ui.getScreenWidth());
                config.setAdHight(Ui.getScreenHeight());
                TtAdRequester.getInstance().loadDrawVideoTemplateAd(context, config, mAdLoadListener);
                break;
            //天目
            case 1025:
                new CAdVideoTOReward(context, config, mAdLoadListener);
                break;
            case 1026:  //完整视频
                new CAdVideoTOFullVideo(context, config, mAdLoadListener);
                break;
            //微赚
            case 1028:
                new CAdVideoZzReward(context, config, mAdLoadListener);
                break;
            //mintegral
            case 1048:
                //Mintegral激励视频
                new CAdVideoMsReward(context,config,mAdLoadListener);
                break;
            case 1030:
                //OneWay激励视频
                new CAdVideoOneWayReward(context,config,mAdLoadListener);
                break;
            case 1022:
                ApiManager.getInstance().getVideoAd(config, mAdLoadListener);
                break;
            // The failure message is only sent when a listener exists, and it carries the original
            // type, not the reduced one: 10999 gives "adType:10999not found in this method".
            default:
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdFail("adType:" + config.getAdType() + "not found in this method");
                }
                break;
        }
    }


    /*========== 开屏广告 ==========*/

    /**
     * 获取开屏广告，直接走广告加载逻辑，不走缓存逻辑
     *
     * @param context         //上下文
     * @param config          //配置
     * @param madInfoEntity   //广告相关配置
     * @param mAdLoadListener //回调
     */
    public void loadSplashAd(Activity context, BaseAdRequestConfig config, AdEntity.AdInfo madInfoEntity, AdLoadListener<CAdSplashData> mAdLoadListener) {
        // 上报请求
        SdkHit.hit("request", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
        // Splash types are matched as given, with no division by 10, so a five-digit type such as
        // 10060 ends up in default.
        switch (config.getAdType()) {
            case 1032:
                new CAdDataApiSplash(config, mAdLoadListener);
                break;
            case 1006:
                // For 1006 the splash data object reaches the listener before
                // AdLoaderManager.loadSplash starts, so the caller holds it while loading is still
                // under way.
                if (mAdLoadListener != null)
                    mAdLoadListener.onAdLoad(new CAdDataGdtSplash(context, config));
                AdLoaderManager.getInstance().loadSplash(context, config);
                break;
            case 1001:
                TtAdRequester.getInstance().loadSplashAd(config, mAdLoadListener);
                break;
            case 1023:
                new CAdDataTOSplash(config, mAdLoadListener);
                break;
            // Type 28 makes no callback.
            case 28:
                break;
            default:
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdFail("adType:" + config.getAdType() + "not found in this method");
                }
                break;
        }
    }

    /**
     * 获取广告，直接走广告加载逻辑，不走缓存逻辑
     *
     * @param context         //上下文
     * @param config          //配置
     * @param mAdLoadListener //回调
     */
    public void loadAd(Activity context, BaseAdRequestConfig config, AdLoadListener<CAdData> mAdLoadListener) {
        // A null config throws before any hit is reported.
        if (config == null) throw new NullPointerException("config can not be null");
        // 上报请求
        SdkHit.hit("request", config.getRequestPosid(), config.getAdid(), config.getAdPage(), config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
        switch (config.getAdType()) {
            // As with 8 and 100 in loadVideoAd, this calls the listener without a null check.
            case 7:
                //直接播创建一些空数据
                mAdLoadListener.onAdLoad(new CAdDataZk(config));
                break;
            // Type 11 makes no callback.
            case 11:
                break;
            case 1007:
                //广点通新模板html
                new CAdDataGdtTemplate(context, config, mAdLoadListener);
                break;
            case 1014:
                //头条模板render
                TtAdRequester.getInstance().loadTemplateAd(context, config, mAdLoadListener);
                break;
            case 1002:
                TtAdRequester.getInstance().loadFeedAd(config, mAdLoadListener);
                break;
            case 1021:
                NativeAdManager.getInstance().loadAd(config, mAdLoadListener);
                break;
            // The same number, 1020, builds CAdDataKsDraw here and CAdVideoKsDraw in loadVideoAd,
            // so the entry point decides the result type.
            case 1020:
                //快手竖版视频
                new CAdDataKsDraw(config, mAdLoadListener);
                break;
            case 1027:
                //天目模板
                new CAdDataTbsTemplate(context, config, mAdLoadListener);
                break;
            case 1024:
                //TopOn
                new CAdDataTopOnNative(config, mAdLoadListener);
                break;
            case 1017:
                //头条drawHTML
                TtAdRequester.getInstance().loadDrawTemplateAd(context, config, mAdLoadListener);
                break;
            case 1005:
                //竖版视频Feed广告
                TtAdRequester.getInstance().loadDrawFeedAd(config, mAdLoadListener);
                break;
            case 1031:
                //OneWay信息流
                new CAdDataOneWayNative(config, mAdLoadListener);
                break;
            case 1009:
                ApiManager.getInstance().getAd(config, mAdLoadListener);
                break;
            case 1011:
                AdLoaderManager.getInstance().loadAd(config, mAdLoadListener);
                break;
            case 1041:
                //趣言短视频
                new CAdDataQyDraw(config, mAdLoadListener);
                break;
            default:
                if (mAdLoadListener != null) {
                    mAdLoadListener.onAdFail("adType:" + config.getAdType() + "not found in this method");
                }
                break;
        }
    }
    /*=======================通过缓存的广告获取广告=============================*/

    /**
     * 获取视频广告, 供外部调用，会先尝试从缓存中取
     *
     * @param context
     * @param config
     * @param mAdLoadListener
     */
    public void requestVideoAd(Activity context, BaseAdRequestConfig config, AdLoadListener<CAdVideoData> mAdLoadListener) {
        if (config == null) throw new NullPointerException("config can not be null");
        // onStart means no cache policy applies, so the ad is loaded directly; onFinish means the
        // cache returned nothing and reports "noCache:" plus the type; onSuccess passes the cached
        // ad through; progress is ignored.
        AdCacheManager.getInstance().getVideoAd(config, new ActionListener<CAdVideoData>() {
            @Override
            public void onStart() {
                // The fallback calls loadVideoAd, so the type reduction and the "request" hit
                // happen only on this path, not for cache hits.
                loadVideoAd(context, config, mAdLoadListener);
            }

            @Override
            public void onFinish() {
                //没有取到缓存
                mAdLoadListener.onAdFail("noCache:" + config.getAdType());
            }

            @Override
            public void onSuccess(CAdVideoData adData) {
                mAdLoadListener.onAdLoad(adData);
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    /**
     *  销毁缓存数据
     */
    public void destroy() {
        // Clears the AdLoaderManager, TtAdRequester and AdCache stores; the AdCacheManager used by
        // requestAd and requestVideoAd is not touched here.
        AdLoaderManager.getInstance().clear();
        TtAdRequester.getInstance().clearCache();
        AdCache.getInstance().clear();
    }

    /**
     * 获取广告, 供外部调用，会先尝试缓存
     *
     * @param context
     * @param config
     * @param mAdLoadListener
     */
    public void requestAd(Activity context, BaseAdRequestConfig config, AdLoadListener<CAdData> mAdLoadListener) {
        if (config == null) throw new NullPointerException("config can not be null");
        // The callbacks mean the same as in requestVideoAd, but the fallback calls loadAd, which
        // uses the raw ad type with no division by 10.
        AdCacheManager.getInstance().getAd(config, new ActionListener<CAdData>() {
            @Override
            public void onStart() {
                //未缓存过的
                AdLog.log("adSdk **** 未配置缓存策略：" + config.getAdType());
                loadAd(context, config, mAdLoadListener);
            }

            @Override
            public void onFinish() {
                //没有取到缓存
                mAdLoadListener.onAdFail("noCache:" + config.getAdType());
            }

            @Override
            public void onSuccess(CAdData adData) {
                mAdLoadListener.onAdLoad(adData);
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    // 设置debug模式，同时开关日志
    public void setDebug(boolean debug) {
        this.debug = debug;
        // AdLog.enabled is a static flag, so this switches logging for every user of AdLog.
        AdLog.enabled = debug;
    }

    // 初始化 广点通
    public void initGdt(String id) {
        // The switch defaults to true, so the SDK starts unless the stored flag is explicitly
        // false.
        if (!PrefsUtils.getBoolean("IS_OPEN_GDT", true)) {
            AdLog.log("广点通Sdk未初始化");
            return;
        }
        gdtAppId = id;
        // A stored, non-blank APPID_GDT replaces the passed id; a blank or missing value keeps the
        // argument.
        if (StringUtils.isNotBlank(PrefsUtils.getString("APPID_GDT"))) {
            gdtAppId = PrefsUtils.getString("APPID_GDT");
        }
        // 广点通
        AdLog.log("广点通AppId:" + gdtAppId);
        // Uses appContext, so init must have run first.
        GDTADManager.getInstance().initWith(appContext, gdtAppId);
    }

    // 初始化 快手
    public void initKs(String id) {
        if (!PrefsUtils.getBoolean("IS_OPEN_KS", true)) {
            AdLog.log("快手sdk未初始化");
            return;
        }
        ksAppId = id;
        // Same override rule as initGdt, using the APPID_KS key.
        if (StringUtils.isNotBlank(PrefsUtils.getString("APPID_KS"))) {
            ksAppId = PrefsUtils.getString("APPID_KS");
        }
        AdLog.log("ksAppId:" + ksAppId);
        // The context comes from the shared singleton rather than this object's field. debug is
        // read now, so setDebug must be called before this for it to take effect.
        KsAdSDK.init(AdSdkManager.getInstance().getContext(), new SdkConfig.Builder()
                .appId(ksAppId)
                .appName(appName)
                .showNotification(true) // 是否展示下载通知栏
                .debug(debug) // 是否开启debug模式
                .build());
    }

    // 初始化 头条
    public void initTt(String id) {
        if (!PrefsUtils.getBoolean("IS_OPEN_TT", true)) {
            AdLog.log("头条sdk未初始化");
            return;
        }
        ttAppId = id;
        // Same override rule, using the APPID_TT key.
        if (StringUtils.isNotBlank(PrefsUtils.getString("APPID_TT"))) {
            ttAppId = PrefsUtils.getString("APPID_TT");
        }
        AdLog.log("ttAppId:" + ttAppId);
        // appName and debug are captured when this runs, so init and setDebug should come first.
        TTAdSdk.init(appContext, new TTAdConfig.Builder()
                .appId(ttAppId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true)  //是否在锁屏场景支持展示广告落地页
                .debug(debug)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)  //是否支持多进程
                .build());
    }


    /**
     * The value is only stored here and handed out through getUserProperty.
     */
    public void setUserProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
    }
}
