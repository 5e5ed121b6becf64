/*
 * Message passed between web pages and the app over the JS bridge: a function name, an optional
 * path and a parameter map, read with fromJson and written with toJson. dispatchFunc switches on
 * func and runs the matching native action against the hosting fragment. These actions cover
 * toasts, clipboard, back, sharing, coin refresh, video ads, reading tasks, APK download, app
 * checks and launches, and mini programs. Several sharing actions first fetch account info when no
 * nickname is stored, so nickname and avatar are saved before sharing. Results return to the page
 * through JsBridgeCalls on the BridgeWebView found by webViewOf.
 */
package com.meltezo.walk.js;

import app.home.ResidentListener;
import app.ad.VideoAdLoader;
import app.helper.ApkDownloader;
import app.helper.EventBusUtil;
import app.helper.JsBridgeCalls;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.welfare.read.ReadTaskStarter;
import app.wechat.WxLoginHelper;
import app.net.callback.ResponseCallback;
import app.check.StringUtils;
import app.screen.Screen;
import app.ui.ClipboardUtils;
import app.ui.GsonHolder;
import app.ui.Logger;
import app.ad.util.PackageUtils;
import app.ui.ShareCardUtils;
import app.ui.ShareUtils;
import app.ui.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.jsbridge.BridgeWebView;
import com.android.base.proguard.Keep;
import com.meltezo.walk.R;
import com.meltezo.walk.ad.read.BrowserInnerReadTask;
import com.meltezo.walk.application.App;
import com.meltezo.walk.application.User;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.controller.browser.BrowserDailyReward;
import com.meltezo.walk.controller.home.HomeBaseWithWebView;
import com.meltezo.walk.remote.model.VmAccount;
import com.meltezo.walk.remote.model.VmShareConf;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JsBridgeData implements Keep {

    /**
     * Does not throw: malformed JSON is logged and yields an empty instance, whose null func makes
     * dispatchFunc return at once.
     */
    public static JsBridgeData fromJson(String json){
        try {
            return GsonHolder.getGson().fromJson(json, JsBridgeData.class);
        } catch (Exception e) {
            Logger.error(e.toString());
            return new JsBridgeData();
        }
    }

    /**
     * Action name that dispatchFunc matches exactly and case-sensitively.
     */
    public String func;
    public String path;
    /**
     * Most actions cast values to String, so numbers such as time, gold and type are parsed from
     * strings. Null until JSON or putParam fills it.
     */
    public Map<String, Object> params;

    public JsBridgeData(String func){
        this.func = func;
    }

    public JsBridgeData(){

    }

    /**
     * Runs the native action named by func on the hosting fragment. An empty func returns at once,
     * and names with no case fall to default and are ignored.
     */
    public <F extends BaseFragment> void dispatchFunc(F parent , ResponseCallback responseCallback , JsBridgeData info , boolean enableBackPress){
        if (StringUtils.isEmpty(func)) return;
        switch (func) {
            case "toast": {
                ToastUtil.show(params.get("msg"));
                break;
            }
            case "copyTextToClipboard": {
                ClipboardUtils.copyText((String) params.get("text"));
                break;
            }
            case "back": {
                parent.onBackPressed();
                break;
            }
            case "openMe":
                break;
            case "share": {
                String type = ((String) params.get("type"));
                String id = ((String) params.get("text"));
                // With no stored nickname, account info is fetched first and nickname and avatar
                // are saved before sharing. Otherwise sharing starts at once.
                if (StringUtils.isEmpty(App.user().getNickName())){
                    UserApi.getInstance().getAccountInfo().subscribe(new BaseSubscriber<VmAccount>(parent.getDisposables()) {
                        @Override
                        public void onResult(VmAccount vmAccount) {
                            User user = App.user();
                            user.withNickName(vmAccount.userInfo.nickName);
                            user.withPhotoUrl(vmAccount.userInfo.avatar);

                            shareWithPlatform(id , type , parent);
                        }
                    });
                } else {
                    shareWithPlatform(id , type , parent);
                }
                break;
            }
            case "shareCard": {
                String title = ((String) params.get("title"));
                String content = ((String) params.get("content"));
                String shareId = ((String) params.get("url"));
                // Same nickname check as share, then the card is shown.
                if (StringUtils.isEmpty(App.user().getNickName())){
                    UserApi.getInstance().getAccountInfo().subscribe(new BaseSubscriber<VmAccount>(parent.getDisposables()) {
                        @Override
                        public void onResult(VmAccount vmAccount) {
                            User user = App.user();
                            user.withNickName(vmAccount.userInfo.nickName);
                            user.withPhotoUrl(vmAccount.userInfo.avatar);

                            showShareCard(title , content , shareId , parent);
                        }
                    });
                } else {
                    showShareCard(title , content , shareId , parent);
                }
                break;
            }
            case "goHome": {
                break;
            }
            case "pageLoaded": {
                break;
            }
            // Refreshes credit from the server, then posts a coin-change event so subscribers
            // learn the balance changed.
            case "notifyGoldUpdate": {
                UserApi.getInstance().getAccountInfo().subscribe(new BaseSubscriber<VmAccount>(parent.getDisposables()) {
                    @Override
                    public void onResult(VmAccount vmAccount) {
                        App.user().withCredit(vmAccount.userInfo.credit);
                        EventBusUtil.postCoinChange();
                    }
                });
                break;
            }
            case "playAd": {
                // Home screens with a web view run their own showVideoAd with the raw params, and
                // browser screens use the local showVideoAd. Any other parent ignores the request.
                if (parent instanceof HomeBaseWithWebView){
                    ((HomeBaseWithWebView) parent).showVideoAd(params);
                } else if (webViewOf(parent) != null) {
                    showVideoAd(parent, webViewOf(parent));
                }
                break;
            }
            // Clears the stored WeChat code and posts the OTHER_DEVICE_LOGIN event for whoever
            // handles the forced logout.
            case "invalid_accesskey": {
                App.user().withWxCode("");
                EventBusUtil.postEvent("OTHER_DEVICE_LOGIN");
                break;
            }
            case "startRead": {
                String url = ((String) params.get("url"));
                String inner = ((String) params.get("inner"));
                String time = ((String) params.get("time"));
                String taskId = ((String) params.get("taskId"));
                String taskName = ((String) params.get("taskName"));
                String gold = ((String) params.get("gold"));
                String jumpTimes = ((String) params.get("jumpTimes"));
                // jumpTimes is optional; a missing or non-numeric value leaves it at 0.
                int jumpTimeInt = 0;
                if (StringUtils.isNotEmpty(jumpTimes)){
                    try {
                        jumpTimeInt = Integer.parseInt(jumpTimes);
                    } catch (Exception e) {

                    }
                }
                // An empty url drops the request before any decoding or navigation.
                if (StringUtils.isEmpty(url)) return;
                try {
                    // Undoes URL encoding with UTF-8, so "a%20b" becomes "a b".
                    url = URLDecoder.decode(url , "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // inner "1" opens the in-app reading page and needs numeric time and gold,
                // otherwise the request is dropped. inner "0" hands off to ReadTaskStarter with
                // time left as a string, and any other value does nothing.
                if ("1".equals(inner)) {
                    int timeInt;
                    int goldInt;
                    try {
                        timeInt = Integer.parseInt(time);
                        goldInt = Integer.parseInt(gold);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    BaseFragment child = BrowserInnerReadTask.newInstance(url, timeInt, taskId, taskName, goldInt, jumpTimeInt);
                    String finalTaskId = taskId;
                    // When the reading page closes with an active event, readComplete tells the
                    // page which task finished, using the task id captured here.
                    child.setCloseListener(new Screen.EventListener() {
                        @Override
                        public void onEvent(Screen.Event e) {
                            if (e.isActive()) {
                                JsBridgeCalls.readComplete(webViewOf(parent) , finalTaskId);
                            }
                        }
                    });
                    parent.attachView(child);
                } else if ("0".equals(inner)){
                    ReadTaskStarter.CREATOR.get().startReadTask(parent , url , time , taskId);
                }
                break;
            }
            case "downloadApk": {
                String url = ((String) params.get("url"));
                if (StringUtils.isEmpty(url)) return;
                try {
                    url = URLDecoder.decode(url , "UTF-8");
                    ApkDownloader.downloadApk(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "queryAppState": {
                if (webViewOf(parent) != null){
                    // Reported back as 1 when the package is not installed and 2 when it is; 0 is
                    // never sent.
                    int state = 0;
                    if (!PackageUtils.isPackageInstalled(((String) params.get("pkg")))){
                        state = 1;
                    } else {
                        state = 2;
                    }
                    JsBridgeCalls.reportAppState(webViewOf(parent), state);
                }
                break;
            }
            case "openApp": {
                PackageUtils.launchApp(((String) params.get("pkg")));
                break;
            }
            case "sharePic": {
                String url = ((String) params.get("url"));
                String type = ((String) params.get("type"));
                String needReport = ((String) params.get("needReport"));
                if (StringUtils.isEmpty(App.user().getNickName())){
                    UserApi.getInstance().getAccountInfo().subscribe(new BaseSubscriber<VmAccount>(parent.getDisposables()) {
                        @Override
                        public void onResult(VmAccount vmAccount) {
                            User user = App.user();
                            user.withNickName(vmAccount.userInfo.nickName);
                            user.withPhotoUrl(vmAccount.userInfo.avatar);

                            sharePicture(parent , url , type , needReport);
                        }
                    });
                } else {
                    sharePicture(parent , url , type , needReport);
                }
                break;
            }
            case "openMini": {
                try {
                    String originalId = ((String) params.get("originalId"));
                    String appId = ((String) params.get("appId"));
                    String path = ((String) params.get("path"));
                    // The type arrives as a string. A missing or non-numeric value throws, the
                    // trace is printed and nothing launches; any launch error is handled the same
                    // way.
                    int miniType = Integer.valueOf(((String) params.get("type")));
                    WxLoginHelper.getInstance().launchMiniProgram(appId , originalId , path , miniType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The page's BridgeWebView when the parent is one of the browser screens, else null.
     */
    public static BridgeWebView webViewOf(BaseFragment parent) {
        if (parent instanceof Browser) {
            return ((Browser) parent).getWebView();
        }
        return parent instanceof BrowserDailyReward ? ((BrowserDailyReward) parent).webView : null;
    }

    /**
     * playAd from a browser page: the video of HomeBaseWithWebView.showVideoAd, whose close, skip
     * and finish reach the page as closeAd.
     */
    public final void showVideoAd(BaseFragment parent, BridgeWebView webView) {
        String posId = (String) params.get("posId");
        String msg = (String) params.get("toast");
        // Shows the page's toast text when given, else a default loading message.
        ToastUtil.show(StringUtils.isNotEmpty(msg) ? msg : "视频加载中");
        VideoAdLoader loader = new VideoAdLoader();
        // Close and draw events send closeAd with flag true, skip sends it with false, and finish
        // sends the final close.
        loader.setCloseCallback(() -> JsBridgeCalls.closeAdWithFlag(webView, true));
        loader.setDrawListener(e -> JsBridgeCalls.closeAdWithFlag(webView, true));
        loader.setSkipCallback(() -> JsBridgeCalls.closeAdWithFlag(webView, false));
        loader.setFinishCallback(() -> JsBridgeCalls.closeAdFinal(webView));
        // Only the string "true", in any letter case, makes the ad full screen; missing or other
        // values do not.
        loader.setFullScreen(Boolean.parseBoolean((String) params.get("isSpecialDraw")));
        loader.setActivity(parent.getHostActivity());
        loader.setFragment(parent);
        // A missing posId falls back to the built-in default position id; a non-numeric posId
        // throws NumberFormatException.
        loader.setRequestPosId(Integer.parseInt(StringUtils.isEmpty(posId) ? "1000035" : posId));
        loader.setAdPage((String) params.get("attr"));
        loader.setPosition(1);
        loader.loadAd();
    }

    /**
     * Builds the share URL from id, then shares it as text only when type is exactly "wechat" or
     * "QQ"; any other type shares nothing.
     */
    public final <F extends BaseFragment> void shareWithPlatform(String id , String type , F parent){
        String content = VmShareConf.buildShareUrl(id);
        switch (type) {
            case "wechat":
                ShareUtils.shareTextToWechat(parent , content);
                break;
            case "QQ":
                ShareUtils.shareTextToQq(parent , content);
                break;
        }
    }

    public final <F extends BaseFragment> void showShareCard(String title , String content , String shareId , F parent){
        String url = VmShareConf.buildShareUrl(shareId);
        ShareCardUtils.show(title , content , url , R.mipmap.bg_share_card, false , parent);
    }

    /**
     * Only parents that implement ResidentListener handle pictures: type "1" calls onOpen and type
     * "2" calls onClose2. needReport becomes true only for the string "true".
     */
    public final void sharePicture(BaseFragment parent , String filePath , String type , String needReport) {
        if (parent instanceof ResidentListener) {
            if ("1".equals(type)) {
                ((ResidentListener) parent).onOpen(filePath, "true".equals(needReport));
            } else if ("2".equals(type)) {
                ((ResidentListener) parent).onClose2(filePath, "true".equals(needReport));
            }
        }
    }

    /**
     * Creates the map on first use and returns this so calls chain, e.g. new
     * JsBridgeData("f").putParam("a", 1).putParam("b", 2).
     */
    public JsBridgeData putParam(String key , Object value){
        if (params == null){
            params = new HashMap<>();
        }
        params.put(key , value);
        return this;
    }

    /**
     * Serialization errors are logged and give an empty string instead of an exception.
     */
    public String toJson(){
        try {
            return GsonHolder.getGson().toJson(this);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return "";
    }
}
