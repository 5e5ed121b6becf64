/*
 * Gson data model for an ad placement reply: the ad id list, per-id AdInfo entries keyed by
 * string, and default ad id lists. AdExt holds one ad's creative, link and tracking-URL lists.
 * AdExt and VideoPlayReport also carry small behaviour that sends tracking URLs through the
 * SdkLoaderAd singleton. VideoPlayReport guards itself so that each instance fires its URLs at
 * most once.
 */
package com.meltezo.adsdkgroup.model;

import app.check.CollectionUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.loader.SdkLoaderAd;

import java.util.List;
import java.util.Map;

public class AdEntity extends BaseEntity {
    public List<Integer> adIdList;
    /**
     * Keyed by string, so a lookup needs the numeric ad id as text.
     */
    public Map<String,AdInfo> adInfo;
    public int appId;
    public Map<String, List<Integer>> defaultAd;
    public Map<String, List<Integer>> defaultAdGold;
    public int posId;
    public static class AdExt {
        public String adSource;
        public List<String> appActiveMonitorUrls;
        public String appId;
        public List<String> appInstalled;
        public List<String> appNotInstalled;
        public String appPkgName;
        public List<String> cliUrls;
        public String clickId;
        public String clkUrl;
        public String content;
        public String coverImageUrl;
        public String deeplinkPkgName;
        public String deeplinkUrl;
        public String downloadUrl;
        public String dplurl;
        public int duration;
        public int endCardReward;
        public List<String> endInstallMonitorUrls;
        public String endcardhtml;
        public List<String> error;
        public List<String> finishDownloadMonitorUrls;
        public int gdtDownload;
        public boolean hasClick;
        public int height;
        public List<String> imgUrl;
        public List<String> imgs;
        public int isMiniProgram;
        public String logoUrl;
        public String lpUrl;
        public int miniOpenStyle;
        public String packageName;
        public List<String> play40;
        public List<String> play41;
        public List<String> play42;
        public List<String> play43;
        public List<String> play44;
        public String posId;
        public List<String> pvUrls;
        public String qqText;
        public int reportNoRepeat;
        public List<String> startDownloadMonitorUrls;
        public List<String> startInstallMonitorUrls;
        public int style;
        public String title;
        public String url;
        public List<String> videoCancelStop;
        public List<String> videoFinishTrackUrl;
        public List<String> videoPauseTrackUrl;
        public List<VideoPlayReport> videoPlayReports;
        public List<String> videoStartTrackUrl;
        public List<String> videoStop;
        public String videoUrl;
        public List<String> videoloaded;
        public String videourl;
        public String viewId;
        public List<String> wakeUpError;
        public List<String> wakeUpSuccess;
        public List<String> wakeUpTry;
        public String weChatIdText;
        public int width;

        // 是否是GDTAPI 的广告
        public boolean isGdtApi() {
            // A non-blank viewId is the only marker checked here for this kind of ad.
            return StringUtils.isNotBlank(viewId);
        }

        public boolean isGdtDownload() {
            // gdtDownload is an int flag, and only the value 1 counts as true.
            return 1 == gdtDownload;
        }

        //唤醒上报
        public void reportAppOpened() {
            // Hands the list on only when CollectionUtils reports it non-empty.
            if (CollectionUtils.isListNotEmpty(appActiveMonitorUrls)) {
                SdkLoaderAd.getInstance().adApiAppOpenTracks(appActiveMonitorUrls);
            }
        }
    }
    public static class AdInfo {
        public int apiType;
        public int currentId;
        public AdExt ext;
        public int id;
        public boolean remain;
        public boolean showJumpButton;
        public int subType;
        public int type;

    }
    public static class VideoPlayReport extends BaseEntity {
        public int videoPlayTime;
        public List<String> videoPvUrl;

        /**
         * Transient, so Gson does not serialize it. It starts true for each instance and is set
         * false once the report has fired or is found to have nothing to send.
         */
        public transient boolean isUseful = true;

        /**
         * percect is compared against videoPlayTime as a threshold. With videoPlayTime 30, a call
         * with 31 sends videoPvUrl once, while 30 or below sends nothing. A zero videoPlayTime or
         * an empty URL list disables the report for good.
         */
        public void report(int percect) {
            if (0 != videoPlayTime && isUseful && percect > videoPlayTime && CollectionUtils.isListNotEmpty(videoPvUrl)) {
                isUseful = false;
                SdkLoaderAd.getInstance().adTracksReplaceMacro(videoPvUrl);
            }
            if (0 == videoPlayTime || (CollectionUtils.isListEmpty(videoPvUrl))) {
                isUseful = false;
            }
        }

        /**
         * Unlike report(int), a zero videoPlayTime does not disable this one, so any positive
         * duration fires it. Only an empty URL list turns it off without sending.
         */
        public void report(int duration, boolean isFinish) {
            if (isUseful && duration > videoPlayTime && CollectionUtils.isListNotEmpty(videoPvUrl)) {
                isUseful = false;
                SdkLoaderAd.getInstance().adTracksReplaceMacro(videoPvUrl);
            }
            if (CollectionUtils.isListEmpty(videoPvUrl)) {
                isUseful = false;
            }
        }
    }
}
