// Stand-in for TopOn (AnyThink) SDK internal: its app strategy (the app-wide settings from TopOn's
// server: cache timeout and size, adapter settings, ...), held as its JSON; a reset puts a value
// back to its default.
package ads.mediation;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    public boolean isDefault;
    private final JSONObject values;
    private long updateTime;

    public AppConfig() {
        this(new JSONObject());
    }

    private AppConfig(JSONObject values) {
        this.values = values;
    }

    public static AppConfig parse(String json) {
        try {
            return new AppConfig(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        return values.toString();
    }

    private void set(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    // ms for which the strategy stays fresh
    public long getCacheTimeout() {
        return values.optLong("cache_timeout", 3600000L);
    }

    public void resetCacheTimeout() {
        values.remove("cache_timeout");
    }

    // KB of the resource cache; 0: the caller's default
    public long getCacheLimit() {
        return values.optLong("cache_limit");
    }

    public void resetCacheLimit() {
        values.remove("cache_limit");
    }

    // JSON array of {content, adapter: [class names]}
    public String getAdapterSettings() {
        return values.optString("adapter_settings");
    }

    public void resetAdapterSettings() {
        values.remove("adapter_settings");
    }

    public void setSettingsId(String id) {
        set("settings_id", id);
    }

    public void resetUploadInterval() {
        values.remove("upload_interval");
    }

    public void resetUploadCount() {
        values.remove("upload_count");
    }

    public void resetRetryCount() {
        values.remove("retry_count");
    }

    public void resetRequestTimeout() {
        values.remove("request_timeout");
    }

    public void resetLoadTimeout() {
        values.remove("load_timeout");
    }

    public void resetShowInterval() {
        values.remove("show_interval");
    }

    public void resetLogSwitch() {
        values.remove("log_switch");
    }

    public void resetCrashSwitch() {
        values.remove("crash_switch");
    }

    public void resetPreloadCount() {
        values.remove("preload_count");
    }

    public void resetNetworkCount() {
        values.remove("network_count");
    }

    public void setLogUrl(String url) {
        set("log_url", url);
    }

    public void setReportUrl(String url) {
        set("report_url", url);
    }

    public void setTrackingUrl(String url) {
        set("tracking_url", url);
    }

    public void setPolicyUrl(String url) {
        set("policy_url", url);
    }

    public void setExtraInfo(String info) {
        set("extra_info", info);
    }
}
