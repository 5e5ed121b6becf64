/*
 * Appends query parameters to a URL string and skips exact key=value pairs already present.
 * addCommonParams adds device, app, channel and environment values in one chain. obtain reuses one
 * static instance and resets its URL on each call. A builder obtained earlier therefore shares
 * state with any later obtain call.
 */
package app.ui;

import android.os.Build;

import com.android.base.application.BaseApp;

import app.config.AppConfig;

public class UrlBuilder {

    public static UrlBuilder instance;

    public String url;

    public UrlBuilder(String url) {
        this.url = url;
    }

    public static UrlBuilder obtain(String baseUrl) {
        if (instance == null) {
            instance = new UrlBuilder(baseUrl);
        } else {
            instance.setUrl(baseUrl);
        }
        return instance;
    }

    public UrlBuilder appendParam(String key, String value) {
        // A null value skips the key as well. An empty string is still appended as "key=".
        if (value == null) return this;
        // The duplicate check is a plain substring test: adding os=android twice appends it once.
        // Values are inserted as given, without encoding.
        if (!url.contains(key + "=" + value)) {
            // The first parameter starts with ? and later ones with &. For example, "base" with
            // a=1 becomes "base?a=1", and then b=2 gives "base?a=1&b=2".
            if (!url.contains("?")) {
                url += "?" + key + "=" + value;
            } else {
                url += "&" + key + "=" + value;
            }
        }
        return this;
    }

    public UrlBuilder addAccessKey(String key) {
        appendParam("accessKey", key);
        return this;
    }


    public UrlBuilder addBrand() {
        appendParam("brand", Build.MANUFACTURER);
        return this;
    }

    public UrlBuilder addChannel() {
        appendParam("channel", AppConfig.channel);
        return this;
    }

    /**
     * This chain sets the order in which parameters appear in the query. wechatId goes straight
     * through appendParam, so a null id is left out.
     */
    public UrlBuilder addCommonParams() {
        this
            .addOaid()
            .addDeviceId()
            .addBrand()
            .addAppVersion()
            .addMac()
            .addOs()
            .addChannel()
            .addRom()
            .addOsVersion()
            .addEnv(BaseApp.instance().isProduction() ? "production" : "test")
            .addPackage(BaseApp.instance().getApplicationId())
            .appendParam("wechatId", BaseApp.instance().getWechatId());
        return this;
    }

    /**
     * The access key is appended last, after all common parameters.
     */
    public UrlBuilder withCommonParams(String accessKey) {
        addCommonParams();
        addAccessKey(accessKey);
        return this;
    }

    public UrlBuilder addDeviceId() {
        appendParam("deviceId", AppConfig.deviceId);
        return this;
    }

    public UrlBuilder addEnv(String env) {
        appendParam("env", env);
        return this;
    }


    public UrlBuilder addMac() {
        appendParam("mac", AppConfig.mac);
        return this;
    }

    /**
     * Appends an empty "oaid=" until OaidHelper has received the identifier.
     */
    public UrlBuilder addOaid() {
        appendParam("oaid", OaidHelper.getOaid());
        return this;
    }

    public UrlBuilder addOs() {
        appendParam("os", "android");
        return this;
    }


    public UrlBuilder addOsVersion() {
        appendParam("osVersion", Build.VERSION.RELEASE);
        return this;
    }

    public UrlBuilder addPackage(String applicationId) {
        appendParam("pkg", applicationId);
        return this;
    }

    public UrlBuilder addRom() {
        appendParam("rom", "default");
        return this;
    }

    public UrlBuilder addAppVersion() {
        appendParam("appVersion", AppConfig.appVersion);
        return this;
    }

    public final UrlBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
