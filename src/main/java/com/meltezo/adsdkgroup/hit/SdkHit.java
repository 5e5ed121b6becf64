/*
 * Catalogue and entry points for the ad SDK's click-stream statistics. Nested constant holders
 * name the event types (E), the page and element labels (P, Name, N), the property keys (Key) and
 * the ad actions (Action). The static helpers combine these into HitProperty chains that are
 * tracked as AdData, AppClick or AppPageView events. postHit is a separate path: it serializes a
 * HitData with Gson and POSTs it as a form body to an endpoint chosen by the debug flag. Every
 * helper needs AdSdkManager to hold a context, and the AdData helpers also read its UserProperty.
 */
package com.meltezo.adsdkgroup.hit;

import ad.sdk.main.AdSdkManager;
import app.config.AppConfig;

import com.meltezo.adsdkgroup.loader.HttpManager;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 广告sdk点击流统计
 */
public class SdkHit {
    /**
     * Event names that the appClick and appPageView helpers pass as the HitProperty page.
     */
    public static class E {
        public static final String AppClick = "AppClick";
        public static final String AppPageView = "AppPageView";
    }

    /**
     * Page labels; the escaped Unicode values are sent exactly as stored.
     */
    public static class P {
        public static final String TASK_DETAIL = "\u9ad8\u989d\u4e0b\u8f7d\u9875";
        public static final String WORK_DETAIL = "\u6253\u5de5\u9875";
        public static final String TASK_DL_DIALOG = "\u540e\u7eed\u884c\u4e3a\u63d0\u5347\u60ac\u6d6e\u7a97";
    }

    public static class Name {
        public static final String CLOSE = "\u5173\u95ed";
    }

    /**
     * Element labels; the escaped Unicode values are sent as stored, and the last three are plain
     * ASCII words.
     */
    public static class N {

        public static final String TASK_DL_TASK = "\u9ad8\u989d\u4e0b\u8f7d\u4efb\u52a1";
        public static final String TASK_DL_TASK_DIALOG_SIGN = "\u7b7e\u5230\u4efb\u52a1\u63d0\u793a\u5f39\u7a97";
        public static final String TASK_DL_TASK_DIALOG_TIMEOVER = "\u5012\u8ba1\u65f6\u7ed3\u675f\u5f39\u7a97";
        public static final String TASK_DL_TASK_DIALOG_PLAY = "\u8bd5\u73a9\u4efb\u52a1\u63d0\u793a\u5f39\u7a97";
        public static final String TASK_DL_TASK_DIALOG_REPLAY = "\u91cd\u65b0\u8bd5\u73a9\u5f39\u7a97";
        public static final String TASK_DL_TASK_DIALOG_PER = "\u6743\u9650\u5f00\u542f\u5f39\u7a97";
        public static final String TASK_DL_TASK_DIALOG_DOWNLOAD = "\u4e0b\u8f7d\u63d0\u793a\u5f39\u7a97";
        public static final String TASK_DL_TASK_DIALOG_MARKET = "\u5e94\u7528\u5e02\u573a\u62e6\u622a\u5f39\u7a97";

        public static final String TASK_DL_TASK_SIGN = "\u7b7e\u5230\u4efb\u52a1";
        public static final String TASK_DL_TASK_MARKET = "\u5e94\u7528\u5e02\u573a\u62e6\u622a";
        public static final String REWARD_OPEN = "\u5524\u8d77\u5956\u52b1\u53d1\u653e";
        public static final String REWARD_INSTALL = "\u5b89\u88c5\u5956\u52b1\u53d1\u653e";
        public static final String REWARD_PLAY = "\u8bd5\u73a9\u5956\u52b1\u53d1\u653e";
        public static final String REWARD_SIGN = "\u7b7e\u5230\u5956\u52b1\u53d1\u653e";
        public static final String REWARD_TIMEOVER = "\u8fc7\u671f\u5956\u52b1\u53d1\u653e";

        public static final String OPEN = "open";
        public static final String INSTALL = "install";
        public static final String INSTALL_FINISH = "install_finish";
    }

    /**
     * An annotation type used only as a holder of implicitly static final String constants.
     * ad_type and adType both hold "ad_type", so putting both writes a single JSON field.
     */
    public @interface Key{
        String appId = "appId";
        String os = "os";
        String device_id = "device_id";
        String product = "product";
        String VestPackge = "vest_packge";
        String userId = "userId";
        String timestampClient = "timestampClient";
        String network_type = "network_type";
        String screen_height = "screen_height";
        String screen_width = "screen_width";
        String anonymous = "anonymous";
        String appVersion = "app_version";
        String channel = "channel";
        String model = "model";
        String filterRegion = "filterRegion";
        String os_version = "os_version";
        String imei = "imei";
        String elementPage = "element_page";
        String elementName =  "element_name";
        String source = "source";
        String adAction = "ad_action";      // 广告操作
        String adPos = "adpos";
        String ad_id = "ad_id";             // 广告位ID
        String ad_type = "ad_type";
        String adPage = "ad_page";
        String adPosition = "ad_position";  // 广告块位置
        String defaultAd = "default_ad";
        String downloadAd = "is_download";   // 是否下载广告
        String adType = "ad_type";          // 广告类型
        String page_url = "page_url";
        String articleTime = "article_time";
        String total_length = "total_length";
        String percent = "percent";
    }

    /**
     * 事件类型
     */
   public  @interface Action {
       //错误
       String error = "error";
       //广告展示
       String exposure = "exposure";
       //广告加载请求
       String request = "request";
       //广告加载请求失败
       String request_error = "request_error";
       //广告加载请求成功
       String reqSuccess = "reqSuccess";
       /**
        * The actions from here on carry no description; each is sent as the ad_action value.
        */
       String ed_exposure = "ed_exposure";
       String click = "click";
       String click_request_success = "click_request_success";
       String click_request = "click_request";
       String open = "open";
       String timeover = "timeover";
       String skip = "skip";
       String close = "close";
       String replay = "replay";
       String download = "download";
       String download_failed = "download_failed";
       String download_finish = "download_finish";
       String install = "install";
       String install_finished = "install_finished";
       String reward = "reward";

       String video_start = "video_start";
       String video_end = "video_end";

   }

    /**
     * Tracks an AdData event for one ad action. downloadAd and defaultAd become 1 or 0, and
     * product is read from the current UserProperty, so a missing UserProperty throws a
     * NullPointerException here.
     */
    public static void hit(String action, int adPos, long adId, String adPage,
                           int adPosition, boolean downloadAd, boolean defaultAd,
                           boolean isTaYiTaData, int adType) {
        // 大于10000的广告类型缩小10倍上报
        adType = adType > 10000 ? adType / 10 : adType;
        // With adType 10012, integer division sends ad_type 1001; exactly 10000 is sent unchanged
        // because the test is strictly greater. putDefault later writes the same product value
        // again.
        HitProperty.hit("AdData")
                .put(Key.adAction, action)
                .put(Key.adPos, adPos)
                .put(Key.ad_id, adId)
                .put(Key.product, AdSdkManager.getInstance().getUserProperty().getProduct())
                .put(Key.adPage, adPage)
                .put(Key.adPosition, adPosition)
                .put(Key.downloadAd, downloadAd ? 1 : 0)
                .put(Key.adType, adType)
                .put(Key.defaultAd, defaultAd ? 1 : 0).send();
    }

    /**
     * Sends a HitData straight over HTTP instead of through the analytics SDK. The network I/O
     * blocks the calling thread, which Android forbids on the main thread. Any failure, including
     * a malformed URL, an I/O error or a JSON error, is only printed.
     */
    public static void postHit(HitData hitData) {
        try {
            // The debug flag picks the test or the production address, and AppConfig.backend then
            // maps that address before use.
            String url = AppConfig.backend(HttpManager.isDebugable(AdSdkManager.getInstance().getContext())?
                    "https://test.hit.example/ap-data/ap/data/process"
                    : "https://hit.example/ap-data/ap/data/process");
            // 首先创建一个URL对象
            URL postUrl = new URL(url);
            // 然后创建一个联接
            HttpURLConnection connection = (HttpURLConnection) postUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);// Post请求不能使用缓存
            // The body is form-encoded, and the app id goes in the accessKey header.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            connection.addRequestProperty("accessKey", AdSdkManager.getInstance().getAppId());
            connection.addRequestProperty("Connection", "Keep-Alive");
            // Gson turns the public HitData fields into JSON; reparsing it into a JSONObject
            // throws on invalid output and prints it again compactly.
            String data = new Gson().toJson(hitData);
            JSONObject jsonObject = new JSONObject(data);
            // The form body is appId=<value of getAppType()>&data=<compact JSON>, with the JSON
            // appended exactly as produced.
            String json =
                    Key.appId + "=" + AdSdkManager.getInstance().getAppType() + "&" +
                    "data" + "=" + jsonObject.toString();
            // Closing the writer flushes the body. getResponseCode then waits for the server's
            // reply, and the code it returns is not checked.
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
            bufferedWriter.write(json);
            bufferedWriter.close();
            connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Smallest AppClick event: only the element page plus the user defaults.
     */
    public static void appClick(String elementPage) {
        HitProperty.hit(SdkHit.E.AppClick)
                .put(Key.elementPage, elementPage)
                .send();
    }

    public static void appClickWithSource(String elementPage, String elementName, String source) {
        HitProperty.hit(SdkHit.E.AppClick)
                .put(Key.elementPage, elementPage)
                .put(Key.elementName, elementName)
                .put(Key.source, source)
                .send();
    }

    /**
     * Like appClickWithSource, but source is numeric and the ad type is added.
     */
    public static void appClickDownLoadTask(String elementPage, String elementName, int adType, int source) {
        HitProperty.hit(SdkHit.E.AppClick)
                .put(Key.elementPage, elementPage)
                .put(Key.elementName, elementName)
                .put(Key.adType, adType)
                .put(Key.source, source)
                .send();
    }

    public static void appClick(String elementPage, String elementName) {
        HitProperty.hit(SdkHit.E.AppClick)
                .put(Key.elementPage, elementPage)
                .put(Key.elementName, elementName)
                .send();
    }

    /**
     * Page-view counterpart of appClick, sent as an AppPageView event.
     */
    public static void appPageView(String elementPage) {
        HitProperty.hit(SdkHit.E.AppPageView)
                .put(Key.elementPage, elementPage)
                .send();
    }

    public static void appPageView(String elementPage, String elementName) {
        HitProperty.hit(SdkHit.E.AppPageView)
                .put(Key.elementPage, elementPage)
                .put(Key.elementName, elementName)
                .send();
    }


    /**
     * 阅读任务
     */
    public static void readTaskHit(String action, String adId, String page_url, long article_time) {
        // Delegates with total_length and percent both set to 0.
        readTaskHit(action, adId, page_url, article_time, 0, 0);
    }

    /**
     * 阅读任务
     */
    public static void readTaskHit(final String action, final String adId,
                                   final String page_url, final long article_time, int total_length, int percent) {

        // Reading-task events are sent as AdData with a fixed ad_type of 40. Their page and
        // position values are the literal strings "ad_page" and "ad_position".
        HitProperty.hit("AdData")
                .put(Key.adAction, action)
                .put(Key.ad_id, adId)
                .put(Key.product, AdSdkManager.getInstance().getUserProperty().getProduct())
                .put(Key.adPage, "ad_page")
                .put(Key.adPosition, "ad_position")

                .put(Key.page_url, page_url)
                .put(Key.articleTime, article_time)
                .put(Key.total_length,total_length)
                .put(Key.percent, percent)
                .put(Key.adType, 40).send();
    }



    /**
     * Shortest form: an empty page_url and article_time 0, then the zero defaults of the
     * six-argument form.
     */
    public static void readTaskHit(String action, String adId) {
        readTaskHit(action, adId, "", 0);
    }
}
