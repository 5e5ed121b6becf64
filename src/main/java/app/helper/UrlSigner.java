/*
 * Appends the app's common query parameters to URLs. buildSignedUrl works on a full URL, while
 * buildApiUrl first prefixes the path with the API base from BaseApp. Both then add the user's
 * access key through withCommonParams, plus the same app id, spam, app name, restriction and
 * channel values.
 */
package app.helper;

import app.config.AppConfig;
import app.ui.UrlBuilder;

import com.android.base.application.BaseApp;
import com.meltezo.walk.application.App;
import com.meltezo.walk.remote.model.VmNetSwitch;
import com.meltezo.walk.R;

public class UrlSigner {

    public static String getAppName() {
        return BaseApp.instance().getString(R.string.app_name);
    }

    public static String getSpamFlag() {
        // spam is "0" when the net switch has security on and "1" otherwise.
        return VmNetSwitch.loadNetSwitch().security  ? "0" : "1";
    }

    /**
     * 构建签名url, 拼接公共参数
     * @param url url string
     * @return signed url
     */
    public static String buildSignedUrl(String url) {
        // The parameter order is fixed; the two builders differ only in how the starting URL is
        // formed.
        UrlBuilder urlBuilder = UrlBuilder.obtain(url);
        urlBuilder.withCommonParams(App.user().getAccessKey());
        urlBuilder.appendParam("appId", BaseApp.instance().appId());
        urlBuilder.appendParam("spam", getSpamFlag());
        urlBuilder.appendParam("appName", getAppName());
        urlBuilder.appendParam("isRestrict", String.valueOf(App.user().isRestrict()));
        urlBuilder.appendParam("channel", AppConfig.channel);
        return urlBuilder.getUrl();
    }

    /**
     * 构建API签名url, 拼接api基础域名 & 公共参数
     * @param path path
     * @return signed url
     */
    public static String buildApiUrl(String path) {
        UrlBuilder urlBuilder = UrlBuilder.obtain(BaseApp.instance().getApiFE() + path);
        urlBuilder.withCommonParams(App.user().getAccessKey());
        urlBuilder.appendParam("appId", BaseApp.instance().appId());
        urlBuilder.appendParam("spam", getSpamFlag());
        urlBuilder.appendParam("appName", getAppName());
        urlBuilder.appendParam("isRestrict", String.valueOf(App.user().isRestrict()));
        urlBuilder.appendParam("channel", AppConfig.channel);
        return urlBuilder.getUrl();
    }

}
