/*
 * Builds request parameters for an ad and reward backend and turns each call into an RxJava
 * Observable from SdkAdApiService, which ADApiServiceManager supplies. The request methods read
 * shared state at call time from the AdSdkManager singleton (user property, app id, app type,
 * debug flag, context) and from the static RomType.miToken, and add fixed businessType,
 * businessSubtype, rewardType and adType codes. Most of them unwrap the reply with DataFunction
 * before composing RxSchedulers.ioToMainTransformer. The tracking methods fill macros in lists of
 * tracking URLs with touch points, timestamps, location and view size, then hand each URL to
 * adTrack, which fires the request and returns nothing. Methods that read the user property
 * dereference it directly, except getTaskWallRedState, so AdSdkManager must hold one before they
 * run or they throw NullPointerException.
 */
package com.meltezo.adsdkgroup.loader;

import android.graphics.Point;
import android.os.Build;
import android.view.View;

import ad.sdk.main.AdSdkManager;
import app.ad.util.UrlBuilder;
import app.check.CollectionUtils;
import app.util.RomType;
import app.config.AppConfig;
import app.ui.RxSchedulers;
import app.util.FileUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.api.VmAd3rd;
import com.meltezo.adsdkgroup.api.VmApiGdt;
import com.meltezo.adsdkgroup.hit.HitData;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.loader.convert.DataFunction;
import com.meltezo.adsdkgroup.loader.convert.EmptyObserver;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.task.AdConfig;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskConfig;
import com.meltezo.adsdkgroup.model.task.DownLoadWakeUpTask;
import com.meltezo.adsdkgroup.model.task.RewardMessage;
import com.meltezo.adsdkgroup.model.task.TaskWall;
import com.meltezo.adsdkgroup.model.task.TaskWallConfig;
import com.meltezo.adsdkgroup.model.task.TaskWallMsg;
import com.meltezo.adsdkgroup.model.task.VideoRewardConfig;
import com.meltezo.adsdkgroup.utils.Ui;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; it has no instance fields, so every call
 * works only from its arguments and the AdSdkManager state read at that moment.
 */
public class SdkLoaderAd {

    /**
     * Names of request parameters as sent on the wire. Most constants equal their own names, but
     * several do not, so a key must be read from its value: articleId and article_id both send
     * "article_id", hwPushToken sends "pushToken", pushId sends "push_id" and baseKey sends
     * "base-key". Editing a value renames that parameter in every request that uses the constant.
     */
    public interface ParamKeys {
        String User_Agent = "User-Agent";
        String ac = "ac";
        String accessKey = "accessKey";
        String access_token = "access_token";
        String account = "account";
        String achieve = "achieve";
        String action = "action";
        String action_type = "action_type";
        String adActions = "adActions";
        String adId = "adId";
        String adIds = "adIds";
        String adPage = "adPage";
        String adPos = "adPos";
        String adType = "adType";
        String ad_id = "ad_id";
        String anAppVersion = "anAppVersion";
        String anDownloadChannel = "anDownloadChannel";
        String anMobileBrand = "anMobileBrand";
        String anMobileImei = "anMobileImei";
        String anMobileRom = "anMobileRom";
        String anMobileVersion = "anMobileVersion";
        /**
         * androidId and android_id are separate keys; ad3rd uses only androidId.
         */
        String androidId = "androidId";
        String android_id = "android_id";
        String appCurVersion = "appCurVersion";
        String appId = "appId";
        String appPkgName = "appPkgName";
        String appVersion = "appVersion";
        String app_ver = "app_ver";
        String appkey = "appkey";
        String articleId = "article_id";
        String article_id = "article_id";
        String authCode = "authCode";
        String autoReward = "autoReward";
        String avatarUrl = "avatarUrl";
        String baseKey = "base-key";
        String battery = "battery";
        String birth = "birth";
        String businessSubtype = "businessSubtype";
        String businessType = "businessType";
        String cardId = "cardId";
        String category = "category";
        String channel = "channel";
        String channelId = "channelId";
        String chlid = "chlid";
        String client_at = "client_at";
        String client_ip = "client_ip";
        String commentId = "commentId";
        String connectiontype = "connectiontype";
        String content = "content";
        String contentType = "contentType";
        String count = "count";
        String cpaType = "cpaType";
        String cpc = "cpc";
        String credit = "credit";
        String creditKey = "creditKey";
        String data = "data";
        String day = "day";
        String defaultGold = "defaultGold";
        String densityDpi = "densityDpi";
        String detail = "detail";
        String device_model = "device_model";
        String device_type = "device_type";
        String deviceid = "deviceid";
        String devicetype = "devicetype";
        String devid = "devid";
        String devinfo = "devinfo";
        String direction = "direction";
        String downloadPkgName = "downloadPkgName";
        String dpi = "dpi";
        String dt = "dt";
        String education = "education";
        String encourage = "encourage";
        String exposureTime = "exposureTime";
        String extra = "extra";
        String friends = "friends";
        String getRead = "getRead";
        String gold = "gold";
        String goldId = "goldId";
        String group_id = "group_id";
        String grp = "grp";
        /**
         * In ad3rd, h and w carry the screen height and width reported by Ui.
         */
        String h = "h";
        String hwPushToken = "pushToken";
        String icon = "icon";
        String id = "id";
        String idCard = "idCard";
        String ids = "ids";
        String imei = "imei";
        String imsi = "imsi";
        String index = "index";
        String info_ci = "info_ci";
        String info_la = "info_la";
        String inviteUserId = "inviteUserId";
        String ip = "ip";
        String isABTest = "isABTest";
        String isMultiple = "isMultiple";
        String isNeedAddGold = "isNeedAddGold";
        String isNew = "isNew";
        String isNewsEarn = "isNewsEarn";
        String isPushArticle = "isPushArticle";
        String isPushWeather = "isPushWeather";
        String isRefresh = "isRefresh";
        String isRemain = "isRemain";
        String isWakeup = "isWakeup";
        String itemId = "itemId";
        String itemUrl = "itemUrl";
        String label = "label";
        String language = "language";
        String lastId = "lastId";
        String lastTime = "lastTime";
        String lat = "lat";
        String layerName = "layerName";
        String leadip = "leadip";
        String level = "level";
        String link = "link";
        /**
         * ad3rd sends longitude under lon, not under this key.
         */
        String lng = "lng";
        String log_extra = "log_extra";
        String lon = "lon";
        String luckyTask = "luckyTask";
        String mac = "mac";
        String make = "make";
        String max_behot_time = "max_behot_time";
        String messageMd5 = "messageMd5";
        String min_behot_time = "min_behot_time";
        String mobile = "mobile";
        String mobiles = "mobiles";
        String model = "model";
        String msgIds = "msgIds";
        String multiple = "multiple";
        String name = "name";
        String newsId = "newsId";
        String nickName = "nickName";
        String nonce = "nonce";
        String num = "num";
        String oaid = "oaid";
        String occupation = "occupation";
        String offline_ver = "offline_ver";
        String offset = "offset";
        String openId = "openId";
        String openRequestSource = "openRequestSource";
        String openudid = "openudid";
        String oppoFlag = "oppoFlag";
        String os = "os";
        String os_api = "os_api";
        String os_version = "os_version";
        /**
         * In ad3rd, osv carries the numeric SDK level while os_version carries the release string.
         */
        String osv = "osv";
        String packName = "packName";
        String page = "page";
        String pageNo = "pageNo";
        String pages = "pages";
        String params = "params";
        String partner = "partner";
        String password = "password";
        String payGolds = "payGolds";
        String pdid = "pdid";
        String pid = "pid";
        String pkgName = "pkgName";
        String pkgs = "pkgs";
        String playMode = "playMode";
        String poolName = "poolName";
        String pos = "pos";
        String posId = "posId";
        String product = "product";
        String productId = "productId";
        String ptype = "ptype";
        String pubTime = "pubTime";
        String pushId = "push_id";
        String pushMiniVideoId = "pushMiniVideoId";
        String rcmversion = "rcmversion";
        String realName = "realName";
        String reason = "reason";
        String refer = "refer";
        String region = "region";
        String release = "release";
        String req_num = "req_num";
        String resolution = "resolution";
        String rewardGold = "rewardGold";
        String rewardType = "rewardType";
        String rnd = "rnd";
        String sdkInt = "sdkInt";
        String serial = "serial";
        String sex = "sex";
        String sharepool = "sharepool";
        String shareurl = "shareurl";
        String showText = "showText";
        String show_time = "show_time";
        String sign = "sign";
        String signature = "signature";
        String skipcheck = "skipcheck";
        String source = "source";
        String street = "street";
        /**
         * subType and subtype are separate constants with different values, not aliases.
         */
        String subType = "subType";
        String subtype = "subtype";
        String tab = "tab";
        String target = "target";
        String taskId = "taskId";
        String tdSign = "tdSign";
        String thirdAppVersion = "thirdAppVersion";
        String thumbImages = "thumbImages";
        String thumbMode = "thumbMode";
        String ticket = "ticket";
        String time = "time";
        String timeSlot = "timeSlot";
        String times = "times";
        String timestamp = "timestamp";
        String title = "title";
        String tmpUserId = "tmpUserId";
        String toId = "toId";
        String topicId = "topicId";
        String type = "type";
        String typeId = "typeId";
        String typeIds = "typeIds";
        String ua = "ua";
        String udid = "udid";
        String unreadIds = "unreadIds";
        String uperId = "uperId";
        String uperName = "uperName";
        String url = "url";
        String userId = "userId";
        String userInvite = "userInvite";
        String userPky = "userPky";
        String v = "v";
        String verifyCode = "verifyCode";
        String version = "version";
        String videoRewardPos = "videoRewardPos";
        String video_id = "video_id";
        String w = "w";
        String wechatImage = "wechatImage";
        String wechatNickname = "wechatNickname";
        String wechatOpenId = "wechatOpenId";
        String word = "word";
        String wxTypeId = "wxTypeId";
    }

    /**
     * Private, so the holder's INSTANCE is the only instance this class creates.
     */
    private SdkLoaderAd() {
    }

    /**
     * Holder idiom: LoaderAdHolder is initialized, and the instance built, on first use; JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    public static SdkLoaderAd getInstance() {
        return LoaderAdHolder.INSTANCE;
    }

    public Observable<AdConfig> getConfig() {
        // Dereferenced below without a check, so a missing user property throws
        // NullPointerException before any request is made.
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.appId, AdSdkManager.getInstance().getAppType())
                .put(ParamKeys.appPkgName, userProperty.getVestPackge());
        // The app id travels both as the accessKey parameter and as the separate last argument of
        // the service call. DataFunction turns the response into the AdConfig stream, and the
        // scheduler transformer is composed after that unwrapping.
        return getService().config(params.params(), AdSdkManager.getInstance().getAppId()).flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Same parameters as getConfig plus configName with a fixed value, sent to the service's
     * getConfigByName and unwrapped into a TaskWallMsg.
     */
    public Observable<TaskWallMsg> getConfigByName() {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.appId, AdSdkManager.getInstance().getAppType())
                .put(ParamKeys.appPkgName, userProperty.getVestPackge())
                .put("configName", "fakeData");
        return getService().getConfigByName(params.params(), AdSdkManager.getInstance().getAppId()).flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * The gateway path is shared by six methods; only businessType and businessSubtype tell the
     * requests apart: 1 for task wall data, 4 for the red state, 3 for the video reward config, 2
     * with subtype 1 for the download task config, 2 with subtype 2 for the wake-up list and 2
     * with subtype 3 to remove a wake-up entry.
     */
    public Observable<TaskWall> getTaskWallData(int posId) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        // posId comes from the caller, while num is always 0.
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.posId, posId)
                .put(ParamKeys.appPkgName, userProperty.getVestPackge())
                .put(ParamKeys.num, 0)
                .put(ParamKeys.businessType, 1);
        return getService().getTaskWallData(UrlBuilder.buildBpApiUrl("ap-business/gateway"), params.params(), AdSdkManager.getInstance().getAppId()).flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * The only request method here that tolerates a missing user property.
     */
    public Observable<TaskWallConfig> getTaskWallRedState(int posId) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params;
        if (userProperty != null) {
            params = Params.instance()
                    .put(ParamKeys.appId, userProperty.getAppid())
                    .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                    .put(ParamKeys.posId, posId)
                    .put(ParamKeys.appPkgName, userProperty.getVestPackge())
                    .put(ParamKeys.businessType, 4);
        } else {
            // With no user property the request still goes out, with an empty parameter set and
            // only the URL and app id argument.
            params = Params.instance();
        }
        return getService().getTaskWallRedState(UrlBuilder.buildBpApiUrl("ap-business/gateway"), params.params(), AdSdkManager.getInstance().getAppId())
                .flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * posId is always 0 here; the caller cannot choose a position.
     */
    public Observable<VideoRewardConfig> getVideoRewardConfig() {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.posId, 0)
                .put(ParamKeys.appPkgName, userProperty.getVestPackge())
                .put(ParamKeys.businessType, 3);
        return getService().videoRewardConfig(UrlBuilder.buildBpApiUrl("ap-business/gateway"), params.params(), AdSdkManager.getInstance().getAppId()).flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Calls the service's gateway method; businessType 2 with businessSubtype 1 is the same code
     * pair that addDownLoadTaskReward and addDownLoadWakeUpReward send to the reward path.
     */
    public Observable<AdDownLoadTaskConfig> getDownLoadTaskConfig() {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.posId, 0)
                .put(ParamKeys.appPkgName, userProperty.getVestPackge())
                .put(ParamKeys.businessType, 2)
                .put(ParamKeys.businessSubtype, 1);
        return getService().gateway(UrlBuilder.buildBpApiUrl("ap-business/gateway"), params.params(), AdSdkManager.getInstance().getAppId()).flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Builds a plain HashMap instead of Params and never reads the user property, so it does not
     * need one; appId carries the app type, appPkgName the host context's package name rather than
     * the getVestPackge value used elsewhere, and jsDomainName is sent as an empty string.
     */
    public Observable<AdEntity> getAd(int adId) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParamKeys.appId, AdSdkManager.getInstance().getAppType());
        params.put(ParamKeys.posId, adId);
        params.put("jsDomainName", "");
        params.put(ParamKeys.appPkgName, AdSdkManager.getInstance().getContext().getPackageName());
        // Unlike the Params-based calls, the map itself is passed, and the reply is unwrapped into
        // an AdEntity.
        return getService().getAd(params, AdSdkManager.getInstance().getAppId())
                .flatMap(new DataFunction<>()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Posts to the reward path with adType 40, rewardType 3 and businessType 1; the reply is
     * returned as a whole BaseResponse, without DataFunction, so the caller sees the full
     * response.
     */
    public Observable<BaseResponse> addReadTaskReward(int adId, int showGold, int adPos) {
        Params params = Params.instance()
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.adType, 40)
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.rewardGold, showGold)
                .put(ParamKeys.businessType, 1)
                .put(ParamKeys.posId, adPos)
                .put(ParamKeys.rewardType, 3)
                .put(ParamKeys.appId, AdSdkManager.getInstance().getAppType());
        // miToken is added only when RomType holds a non-blank value; the same check guards every
        // call that goes through the service's addReadTaskReward method, and ad3rd.
        if (StringUtils.isNotBlank(RomType.miToken)) {
            params.put("miToken", RomType.miToken);
        }
        // On this service method the app id is the second argument and the parameters the third,
        // the reverse of the gateway calls' order.
        return getService().addReadTaskReward(UrlBuilder.buildBpApiUrl("ap-business/reward"), AdSdkManager.getInstance().getAppId(), params.params()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Same shape as addReadTaskReward without rewardGold and with businessType 4, posted to the
     * changeState path through the same service method, so only the URL and parameters differ.
     */
    public Observable<BaseResponse> changeState(int adId, int adPos) {
        Params params = Params.instance()
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.adType, 40)
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.businessType, 4)
                .put(ParamKeys.posId, adPos)
                .put(ParamKeys.rewardType, 3)
                .put(ParamKeys.appId, AdSdkManager.getInstance().getAppType());
        if (StringUtils.isNotBlank(RomType.miToken)) {
            params.put("miToken", RomType.miToken);
        }
        return getService().addReadTaskReward(UrlBuilder.buildBpApiUrl("ap-business/changeState"), AdSdkManager.getInstance().getAppId(), params.params()).compose(RxSchedulers.ioToMainTransformer());
    }


    /**
     * Collects device and environment details as parameters for a request to the getThirdAd path;
     * the reply is returned without DataFunction unwrapping.
     */
    public Observable<VmAd3rd> ad3rd(int adId) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        // appVersion is always "1.0" and macro always 1, while thirdAppVersion carries the host
        // app's version name read through FileUtils; dpi and densityDpi come from Ui's static
        // density fields and model, make and serial from Build.
        Params params = Params.instance()
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.model, Build.MODEL)
                .put(ParamKeys.os, "android")
                .put(ParamKeys.osv, Build.VERSION.SDK_INT)
                .put(ParamKeys.os_version, Build.VERSION.RELEASE)
                .put(ParamKeys.imei, userProperty.getImei())
                .put(ParamKeys.h, Ui.getScreenHeight())
                .put(ParamKeys.w, Ui.getScreenWidth())
                .put(ParamKeys.connectiontype, userProperty.getNetwork_type())
                .put(ParamKeys.androidId, userProperty.getDevice_id())
                .put(ParamKeys.ua, userProperty.getUa())
                .put(ParamKeys.mac, userProperty.getMac())
                .put(ParamKeys.appVersion, "1.0")
                .put("macro", 1)
                .put(ParamKeys.make, Build.MANUFACTURER)
                .put(ParamKeys.imsi, userProperty.getImei())
                .put(ParamKeys.dpi, Ui.density)
                .put(ParamKeys.densityDpi, Ui.densityDpi)
                .put(ParamKeys.info_ci, userProperty.getCellId())
                .put(ParamKeys.info_la, userProperty.getLac())
                .put(ParamKeys.serial, Build.SERIAL)
                .put(ParamKeys.lon, userProperty.getLon())
                .put(ParamKeys.lat, userProperty.getLat())
                .put(ParamKeys.androidId, userProperty.getAndroidId())
                .put(ParamKeys.ip, userProperty.getIp())
                .put(ParamKeys.oaid, userProperty.getOaid())
                .put(ParamKeys.thirdAppVersion, FileUtils.getVersionName(AdSdkManager.getInstance().getContext()));
        if (StringUtils.isNotBlank(RomType.miToken)) {
            params.put("miToken", RomType.miToken);
        }
        return getService().ad3rd(UrlBuilder.buildBpApiUrl("ap-third/3rd/getThirdAd"), AdSdkManager.getInstance().getAppId(), params.params()).compose(RxSchedulers.ioToMainTransformer());
    }


    /**
     * Public generic access to any API interface through ADApiServiceManager; the private
     * no-argument getService uses it for SdkAdApiService, so every request here goes through what
     * the manager returns.
     */
    public <T> T getService(Class<T> service) {
        return ADApiServiceManager.instance().getApiService(service);
    }

    /**
     * HitData is serialized to one JSON string with a new Gson per call and posted together with
     * the app type and app id.
     */
    public Observable<BaseResponse> hitAd(HitData hitData) {
        Gson gson = new Gson();
        String data = gson.toJson(hitData);
        // The debug flag of AdSdkManager picks the test or the production base; that base is
        // passed through AppConfig.backend and the data-process path is appended to its result.
        String url = AppConfig.backend(AdSdkManager.getInstance().isDebug() ? "http://test-api.example/" : "https://api.example/") + "/ap-data/ap/data/process";
        return getService().adHit(url, AdSdkManager.getInstance().getAppType(), AdSdkManager.getInstance().getAppId(), data).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Posts to the withdraw/active path with businessType 4; grp is sent as amount and the user
     * property's package id as weChatId. The reply is returned as a whole BaseResponse.
     */
    public Observable<BaseResponse> addTaskWallRedEnvelope(int posId, int grp) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.posId, posId)
                .put(ParamKeys.appPkgName, userProperty.getVestPackge())
                .put(ParamKeys.businessType, 4)
                .put(ParamKeys.appId, userProperty.getAppid())
                .put("weChatId", userProperty.getPkgId())
                .put("amount", grp);
        return getService().addTaskWallRedEnvelope(UrlBuilder.buildBpApiUrl("ap-business/withdraw/active"), params.params(), AdSdkManager.getInstance().getAppId()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Task wall variant of the reward call: businessType 4, rewardType 5, and luckyTask sent as 1
     * when isLuky is true and 0 otherwise.
     */
    public Observable<BaseResponse> addTaskWallReward(int adId, int showGold, int adPos, boolean isLuky) {
        Params params = Params.instance()
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.adType, 40)
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.rewardGold, showGold)
                .put(ParamKeys.businessType, 4)
                .put(ParamKeys.posId, adPos)
                .put(ParamKeys.rewardType, 5)
                .put(ParamKeys.luckyTask, isLuky ? 1 : 0)
                .put(ParamKeys.appId, AdSdkManager.getInstance().getAppType());
        if (StringUtils.isNotBlank(RomType.miToken)) {
            params.put("miToken", RomType.miToken);
        }
        return getService().addReadTaskReward(UrlBuilder.buildBpApiUrl("ap-business/reward"), AdSdkManager.getInstance().getAppId(), params.params()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Video variant of the reward call: adType 1029, businessType 3 and rewardType 4, through the
     * same reward path and service method as addReadTaskReward.
     */
    public Observable<BaseResponse> addVideoReward(int adId, int showGold, int adPos) {
        Params params = Params.instance()
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.adType, 1029)
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.rewardGold, showGold)
                .put(ParamKeys.businessType, 3)
                .put(ParamKeys.posId, adPos)
                .put(ParamKeys.rewardType, 4)
                .put(ParamKeys.appId, AdSdkManager.getInstance().getAppType());
        if (StringUtils.isNotBlank(RomType.miToken)) {
            params.put("miToken", RomType.miToken);
        }
        return getService().addReadTaskReward(UrlBuilder.buildBpApiUrl("ap-business/reward"), AdSdkManager.getInstance().getAppId(), params.params()).compose(RxSchedulers.ioToMainTransformer());
    }


    /**
     * The full URL comes from the caller and is requested as given; only the scheduler transformer
     * is added.
     */
    public Observable<VmApiGdt> gdtApi(String url) {
        return getService().gdtApi(url).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Unlike the other requests, this subscribes on the main thread instead of composing the
     * io-thread schedulers; the asynchronous call adapter of HttpManager keeps the request off it.
     */
    public Observable<VmIp> ip() {
        // As in hitAd, the address passes through AppConfig.backend before the request.
        return getService().ip(AppConfig.backend("http://ip-service.example/ip")).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument names do not match the keys they fill: the rewardGold key is always sent as 0 while
     * the boolean rewardGold argument goes under defaultGold, and RewardSid goes under title. It
     * uses the service's reward method with businessType 2, businessSubtype 1 and rewardType 1,
     * and the reply is unwrapped into a RewardMessage.
     */
    public Observable<RewardMessage> addDownLoadTaskReward(long adId, int adType, boolean rewardGold, String downloadPkgName, boolean isWakeup, String RewardSid) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.adType, adType)
                .put(ParamKeys.rewardGold, 0)
                .put(ParamKeys.businessType, 2)
                .put(ParamKeys.businessSubtype, 1)
                .put(ParamKeys.rewardType, 1)
                .put(ParamKeys.defaultGold, rewardGold)
                .put(ParamKeys.downloadPkgName, downloadPkgName)
                .put(ParamKeys.isWakeup, isWakeup)
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.posId, 0)
                .put(ParamKeys.title, RewardSid);
        return getService().reward(UrlBuilder.buildBpApiUrl("ap-business/reward"), params.params(), AdSdkManager.getInstance().getAppId())
                .flatMap(new DataFunction<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Asks the gateway, with businessType 2 and businessSubtype 3, to remove the wake-up entry for
     * a package name, which is wrapped in a JSON object and sent as a string under extra.
     */
    public Observable<BaseResponse> removeDownLoadWakeUp(String futureActionPkgName) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        JSONObject extraJSON = new JSONObject();
        // With a constant key and a String value, JSONObject.put does not throw, so the catch only
        // satisfies the checked exception; a null package name removes the key and extra is sent
        // as "{}".
        try {
            extraJSON.put("futureActionPkgName", futureActionPkgName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.posId, 0)
                .put(ParamKeys.businessType, 2)
                .put(ParamKeys.businessSubtype, 3)
                .put(ParamKeys.appPkgName, AdSdkManager.getInstance().getUserProperty().getVestPackge())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.extra, extraJSON.toString());
        return getService().removeDownLoadWakeUp(UrlBuilder.buildBpApiUrl("ap-business/gateway"), params.params(), AdSdkManager.getInstance().getAppId()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Same reward path and codes as addDownLoadTaskReward except rewardType 2 and adType 0, with
     * no defaultGold, isWakeup or title; the reply is unwrapped into a RewardMessage.
     */
    public Observable<RewardMessage> addDownLoadWakeUpReward(long adId, String downloadPkgName) {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.adId, adId)
                .put(ParamKeys.rewardGold, 0)
                .put(ParamKeys.businessType, 2)
                .put(ParamKeys.businessSubtype, 1)
                .put(ParamKeys.rewardType, 2)
                .put(ParamKeys.downloadPkgName, downloadPkgName)
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId())
                .put(ParamKeys.adType, 0)
                .put(ParamKeys.posId, 0);
        return getService().reward(UrlBuilder.buildBpApiUrl("ap-business/reward"), params.params(), AdSdkManager.getInstance().getAppId())
                .flatMap(new DataFunction<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Asks the gateway for the wake-up task list with businessSubtype 2; the service method
     * already yields DownLoadWakeUpTask, so no DataFunction is applied.
     */
    public Observable<DownLoadWakeUpTask> getDownLoadWakeUp() {
        UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
        Params params = Params.instance()
                .put(ParamKeys.appId, userProperty.getAppid())
                .put(ParamKeys.posId, 0)
                .put(ParamKeys.businessType, 2)
                .put(ParamKeys.businessSubtype, 2)
                .put(ParamKeys.appPkgName, AdSdkManager.getInstance().getUserProperty().getVestPackge())
                .put(ParamKeys.accessKey, AdSdkManager.getInstance().getAppId());
        return getService().getDownLoadWakeUp(UrlBuilder.buildBpApiUrl("ap-business/gateway"), params.params(), AdSdkManager.getInstance().getAppId()).compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Shorthand used by every request method here.
     */
    private SdkAdApiService getService() {
        return getService(SdkAdApiService.class);
    }

    /**
     * Blank URLs are skipped and the rest are sent unchanged, with no macro replacement; when the
     * list check fails nothing is sent.
     */
    public void adApiAppOpenTracks(List<String> urlList) {
        if (CollectionUtils.isListNotEmpty(urlList)) {
            for (String url : urlList) {
                if (StringUtils.isBlank(url)) {
                    continue;
                }
                SdkLoaderAd.getInstance().adTrack(url);
            }
        }
    }

    /**
     * Unlike adApiAppOpenTracks, entries are not checked for blanks; each one goes to adTrack
     * unchanged.
     */
    public void adTracks(List<String> urlList) {
        if (CollectionUtils.isListNotEmpty(urlList)) {
            for (String url : urlList) {
                SdkLoaderAd.getInstance().adTrack(url);
            }
        }
    }

    /**
     * Only __TIME__ is replaced, and the clock is read per URL, so URLs in one call can carry
     * different timestamps; a null entry throws NullPointerException at replace and stops the
     * loop.
     */
    public void adTracksReplaceMacro(List<String> urlList) {
        if (CollectionUtils.isListNotEmpty(urlList)) {
            for (String url : urlList) {
                adTrack(url.replace("__TIME__", String.valueOf(System.currentTimeMillis())));
            }
        }
    }

    /**
     * Sends the track with the user property's UA and subscribes here, on the main thread for the
     * reason given at ip(); the result goes to an EmptyObserver and nothing is returned, so
     * callers cannot see whether a track succeeded.
     */
    public void adTrack(String url) {
        getService().adTrack(url, AdSdkManager.getInstance().getUserProperty().getUa())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<>());
    }

    // Placeholder value for tracking macros that have no known value
    public static final String UNKNOWN = "-999";

    /**
     * Any latitude below 0.001, which covers an unset 0.0 and every negative value, is sent as
     * UNKNOWN. Example: 31.2 gives "31.2", while 0.0 and -33.9 both give "-999".
     */
    public static String lat() {
        double lat = AdSdkManager.getInstance().getUserProperty().getLat();
        return lat < 0.001 ? UNKNOWN : String.valueOf(lat);
    }

    /**
     * Same rule for longitude read from getLon: 121.5 gives "121.5", while 0.0 or -74.0 gives
     * UNKNOWN.
     */
    public static String lng() {
        double lng = AdSdkManager.getInstance().getUserProperty().getLon();
        return lng < 0.001 ? UNKNOWN : String.valueOf(lng);
    }

    /**
     * Exposure has no touch, so all eight coordinate macros become UNKNOWN; one timestamp is taken
     * before the loop and shared by every URL of the call.
     */
    public void adApiExposureTracks(List<String> urlList, View view) {
        long ts = System.currentTimeMillis();
        if (CollectionUtils.isListNotEmpty(urlList)) {
            for (String url : urlList) {
                if (StringUtils.isBlank(url)) {
                    continue;
                }
                // Size is read from the view for each URL, and 0, as before layout, becomes
                // UNKNOWN: width 1080 and height 0 give __AW__ 1080 and __AH__ -999. The view is
                // only touched for a non-blank URL, so a null view throws only then.
                int w = view.getWidth();
                int h = view.getHeight();
                // String.replace swaps every occurrence of each literal macro; macros absent from
                // a URL are ignored and any other macro text stays in the URL as written.
                String videoUrl = url.replace("__ADX__", UNKNOWN)
                        .replace("__ADY__", UNKNOWN)
                        .replace("__AUX__", UNKNOWN)
                        .replace("__AUY__", UNKNOWN)
                        .replace("__PDX__", UNKNOWN)
                        .replace("__PDY__", UNKNOWN)
                        .replace("__PUX__", UNKNOWN)
                        .replace("__PUY__", UNKNOWN)
                        .replace("__TIME__", String.valueOf(ts))
                        .replace("__LAT__", SdkLoaderAd.lat())
                        .replace("__LNG__", SdkLoaderAd.lng())
                        .replace("__AW__", w > 0 ? String.valueOf(w) : UNKNOWN)
                        .replace("__AH__", h > 0 ? String.valueOf(h) : UNKNOWN);
                SdkLoaderAd.getInstance().adTrack(videoUrl);
            }
        }
    }

    // Fills the tracking macros with the touch points (down/up), time, location and view size
    public static String getReplacedUrl(View rootView, Point[] xyArray, String url) {
        // Any failed check returns the URL unchanged, so its macros, including __TIME__ and the
        // location ones, go out literally rather than as UNKNOWN. Four points are required: index
        // 0 fills __ADX__/__ADY__, 1 fills __AUX__/__AUY__, 2 fills __PDX__/__PDY__ and 3 fills
        // __PUX__/__PUY__, and each of those four must be non-null.
        if (StringUtils.isBlank(url)) {
            return url;
        }
        if (rootView == null) {
            return url;
        }
        if (xyArray == null) {
            return url;
        } else if (xyArray.length < 4) {
            return url;
        }
        // Unlike the exposure path, width and height are sent as read, so a view not yet laid out
        // gives "0" rather than UNKNOWN; the timestamp is taken per call, so each URL of
        // adApiClickTracks gets its own.
        long ts = System.currentTimeMillis();
        int w = rootView.getWidth();
        int h = rootView.getHeight();
        String videoUrl = url.replace("__ADX__", String.valueOf(xyArray[0].x))
                .replace("__ADY__", String.valueOf(xyArray[0].y))
                .replace("__AUX__", String.valueOf(xyArray[1].x))
                .replace("__AUY__", String.valueOf(xyArray[1].y))
                .replace("__PDX__", String.valueOf(xyArray[2].x))
                .replace("__PDY__", String.valueOf(xyArray[2].y))
                .replace("__PUX__", String.valueOf(xyArray[3].x))
                .replace("__PUY__", String.valueOf(xyArray[3].y))
                .replace("__TIME__", String.valueOf(ts))
                .replace("__LAT__", SdkLoaderAd.lat())
                .replace("__LNG__", SdkLoaderAd.lng())
                .replace("__AW__", String.valueOf(w))
                .replace("__AH__", String.valueOf(h));
        return videoUrl;
    }

    /**
     * Each non-blank URL is filled by the three-argument getReplacedUrl, so with a null view or a
     * short point array the URLs are sent with their macros untouched.
     */
    public void adApiClickTracks(List<String> urlList, View rootView, Point[] xyArray) {
        if (CollectionUtils.isListNotEmpty(urlList)) {
            for (String url : urlList) {
                if (StringUtils.isBlank(url)) {
                    continue;
                }
                SdkLoaderAd.getInstance().adTrack(getReplacedUrl(rootView, xyArray, url));
            }
        }
    }

    /**
     * Same as the other overload but also fills __DT__ and __UT__; if dtAndUt is null or shorter
     * than two, every macro of the URL is left as written, the touch ones included.
     */
    public void adApiClickTracks(List<String> urlList, View rootView, Point[] xyArray, long[] dtAndUt) {
        if (CollectionUtils.isListNotEmpty(urlList)) {
            for (String url : urlList) {
                if (StringUtils.isBlank(url)) {
                    continue;
                }
                SdkLoaderAd.getInstance().adTrack(getReplacedUrl(rootView, xyArray, url, dtAndUt));
            }
        }
    }

    /**
     * Download tracks without touch data: every coordinate and size macro becomes UNKNOWN while
     * time and location are filled, and one timestamp serves the whole list. Entries are not
     * checked for blanks, and a null entry throws at replace.
     */
    public void adDownloadTracks(List<String> downloadEndTracks, String rvsId) {
        if (CollectionUtils.isListNotEmpty(downloadEndTracks)) {
            long ts = System.currentTimeMillis();
            for (String url : downloadEndTracks) {
                String videoUrl = url.replace("__ADX__", UNKNOWN)
                        .replace("__ADY__", UNKNOWN)
                        .replace("__AUX__", UNKNOWN)
                        .replace("__AUY__", UNKNOWN)
                        .replace("__PDX__", UNKNOWN)
                        .replace("__PDY__", UNKNOWN)
                        .replace("__PUX__", UNKNOWN)
                        .replace("__PUY__", UNKNOWN)
                        .replace("__TIME__", String.valueOf(ts))
                        .replace("__LAT__", SdkLoaderAd.lat())
                        .replace("__LNG__", SdkLoaderAd.lng())
                        .replace("__AW__", UNKNOWN)
                        .replace("__AH__", UNKNOWN);
                // __CLICK_ID__ is filled only when rvsId is non-blank; otherwise it stays
                // literally in the URL.
                if (StringUtils.isNotBlank(rvsId)) {
                    videoUrl = videoUrl.replace("__CLICK_ID__", rvsId);
                }
                SdkLoaderAd.getInstance().adTrack(videoUrl);
            }
        }
    }

    /**
     * Filled by getReplacedUrl, so this overload sends real coordinates and size when the view and
     * points pass its checks, and leaves every macro except __CLICK_ID__ literal when they do not.
     */
    public void adDownloadTracks(List<String> downloadEndTracks, String rvsId, View view, Point[] xyArray) {
        if (CollectionUtils.isListNotEmpty(downloadEndTracks)) {
            for (String url : downloadEndTracks) {
                String videoUrl = getReplacedUrl(view, xyArray, url);
                if (StringUtils.isNotBlank(rvsId)) {
                    videoUrl = videoUrl.replace("__CLICK_ID__", rvsId);
                }
                SdkLoaderAd.getInstance().adTrack(videoUrl);
            }
        }
    }

    // Same as the three-argument form, plus the press (__DT__) and release (__UT__) times
    public static String getReplacedUrl(View rootView, Point[] xyArray, String url, long[] dtAndUt) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        if (rootView == null) {
            return url;
        }
        if (xyArray == null) {
            return url;
        } else if (xyArray.length < 4) {
            return url;
        }
        // These checks make the press and release times all-or-nothing with the touch data: a null
        // or one-element dtAndUt returns the URL with no macro replaced, not only __DT__ and
        // __UT__.
        if (dtAndUt == null) {
            return url;
        } else if (dtAndUt.length < 2) {
            return url;
        }
        long ts = System.currentTimeMillis();
        int w = rootView.getWidth();
        int h = rootView.getHeight();
        // Index 0 of dtAndUt fills __DT__ and index 1 fills __UT__; later elements, like points
        // beyond index 3, are ignored.
        String videoUrl = url.replace("__ADX__", String.valueOf(xyArray[0].x))
                .replace("__ADY__", String.valueOf(xyArray[0].y))
                .replace("__AUX__", String.valueOf(xyArray[1].x))
                .replace("__AUY__", String.valueOf(xyArray[1].y))
                .replace("__PDX__", String.valueOf(xyArray[2].x))
                .replace("__PDY__", String.valueOf(xyArray[2].y))
                .replace("__PUX__", String.valueOf(xyArray[3].x))
                .replace("__PUY__", String.valueOf(xyArray[3].y))
                .replace("__TIME__", String.valueOf(ts))
                .replace("__LAT__", SdkLoaderAd.lat())
                .replace("__LNG__", SdkLoaderAd.lng())
                .replace("__AW__", String.valueOf(w))
                .replace("__AH__", String.valueOf(h))
                .replace("__DT__", String.valueOf(dtAndUt[0]))
                .replace("__UT__", String.valueOf(dtAndUt[1]));
        return videoUrl;
    }

    /**
     * Holder for the lazily created singleton; INSTANCE is public, so code can also read it
     * directly instead of calling getInstance.
     */
    public static class LoaderAdHolder {
        public static final SdkLoaderAd INSTANCE = new SdkLoaderAd();
    }
}
