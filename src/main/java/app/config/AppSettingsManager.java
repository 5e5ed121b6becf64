/*
 * Loads, caches, fetches and applies app-level settings keyed by a pid. The settings live in one
 * static field shared by every instance. loadSettings fills that field once, either from the
 * decoded and parsed storage record of type AP_SY or, when no record parses, with a default
 * AppConfig whose update time is zero. fetchSettings starts a SettingsFetcher unless one is
 * already in flight. On success, createSettings parses and persists the text, the result replaces
 * the cached settings and is saved to ConfigStore, and initAdapters then reflectively initialises
 * each listed SDK adapter on a background thread.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import ads.mediation.sdk.api.SdkAdapter;
import ads.mediation.AdEnvironment;
import ads.mediation.AdLogger;
import ads.mediation.AppConfig;
import ads.mediation.CacheRecord;
import ads.mediation.ConfigStore;
import ads.mediation.ContextHolder;
import ads.mediation.SettingsCallback;
import ads.mediation.SettingsFetcher;
import ads.mediation.StorageHelper;
import ads.mediation.UrlCodec;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import com.anythink.core.api.AdError;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSettingsManager {
    public static final String TAG = "b";
    public static AppSettingsManager instance;
    /**
     * Static, so it is shared across instances and is not tied to one pid. Once it is set,
     * loadSettings returns it for every pid without reading storage again.
     */
    public static AppConfig cachedSettings;
    public Context context;
    /**
     * The fetch callback sets this in onStart and clears it on cancel, success or failure.
     * fetchSettings starts no new fetch while it is true.
     */
    public boolean settingsLoading;

    public AppSettingsManager(Context context) {
        this.context = context;
        this.settingsLoading = false;
    }

    /**
     * Double-checked creation under the class lock. Once the instance exists, the context passed
     * on later calls is ignored.
     */
    public static AppSettingsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppSettingsManager.class) {
                if (instance == null) {
                    instance = new AppSettingsManager(context);
                }
            }
        }
        return instance;
    }

    public static AppConfig getCachedSettings() {
        return cachedSettings;
    }


    /**
     * Settings are fresh only while updateTime + cacheTimeout is strictly later than now. For
     * example, update 1,000,000 with timeout 60,000 is fresh at 1,059,999 and expired at
     * 1,060,000. A null result from loadSettings also counts as expired.
     */
    public boolean isExpired(String pid) {
        AppConfig settings = loadSettings(pid);
        if (null != settings) {
            long timeout = settings.getCacheTimeout();
            long current = System.currentTimeMillis();
            if (((settings.getUpdateTime() + timeout) > current)) {
                return false;
            }
        }
        AdLogger.info(TAG, "app Settings timeout or not exists");
        return true;
    }

    /**
     * Synchronized so that concurrent first loads on this instance read storage once. The pid
     * matters only for the load that fills the static cache; later calls return that cache
     * whatever pid they pass.
     */
    public synchronized AppConfig loadSettings(String pid) {

        if (null == cachedSettings) {
            try {

                // Falls back to the environment's context when the manager was built with a null
                // one.
                if (null == this.context) {
                    this.context = AdEnvironment.getInstance().getContext();
                }
                List<CacheRecord> records = StorageHelper.getInstance(ContextHolder.getInstance(this.context)).query(pid, "AP_SY");
                AppConfig settings = null;
                // Only the first record returned by the query is used.
                if (null != records && records.size() > 0) {
                    CacheRecord record = records.get(0);
                    if (null != record) {
                        settings = AppConfig.parse(UrlCodec.decode(record.getContent()));
                        if (null != settings) {
                            // The stored update time is a string parsed as epoch milliseconds. A
                            // non-numeric value throws, the catch below swallows it, and
                            // cachedSettings stays null, so this call returns null and the next
                            // call tries storage again.
                            settings.setUpdateTime(Long.parseLong(record.getUpdateTime()));
                        }
                    }
                }
                // Assigned before the default branch so that a parsed record becomes the cache; a
                // null here is replaced by defaults just below.
                cachedSettings = settings;
                if (null == settings) {
                    // The fallback is marked isDefault, with settings id 0 and update time 0,
                    // every limit, timeout, count and switch reset, and every URL and the extra
                    // info set empty.
                    AppConfig defaultSettings = new AppConfig();
                    defaultSettings.isDefault = true;
                    defaultSettings.resetCacheTimeout();
                    defaultSettings.setSettingsId("0");
                    defaultSettings.resetCacheLimit();
                    defaultSettings.resetUploadInterval();
                    defaultSettings.setUpdateTime(0);
                    defaultSettings.resetUploadCount();
                    defaultSettings.resetRetryCount();
                    defaultSettings.resetRequestTimeout();
                    defaultSettings.resetLoadTimeout();
                    defaultSettings.resetShowInterval();
                    defaultSettings.setLogUrl("");
                    defaultSettings.resetLogSwitch();
                    defaultSettings.resetCrashSwitch();
                    defaultSettings.setReportUrl("");
                    defaultSettings.setTrackingUrl("");
                    defaultSettings.setPolicyUrl("");
                    defaultSettings.setExtraInfo("");
                    defaultSettings.resetPreloadCount();
                    defaultSettings.resetNetworkCount();
                    defaultSettings.resetAdapterSettings();
                    cachedSettings = defaultSettings;
                }
            } catch (Exception exception) {
            }
        }
        return cachedSettings;
    }

    /**
     * Returns the cached limit, or 51,200 (50 × 1024) when nothing is cached or the cached limit
     * is zero.
     */
    public static long getCacheLimit() {
        return ((null == cachedSettings) || (0 == cachedSettings.getCacheLimit())) ? (50 * 1024)
                : cachedSettings.getCacheLimit();
    }

    public void fetchSettings(final String pid, final String appKey) {

        SettingsCallback fetchCallback = new SettingsCallback() {

            @Override
            public void onStart() {
                settingsLoading = true;
            }

            @Override
            public void onCancel() {
                settingsLoading = false;
            }

            @Override
            public void onSuccess(Object data) {
                settingsLoading = false;
                // A null payload logs an error and leaves the current cached settings in place.
                if ((null != data)) {
                    //save to cache
                    String plainText = data.toString();

                    // The raw text is persisted only when it parses, before caching.
                    AppConfig appConfig = createSettings(getContext(AppSettingsManager.this), pid, plainText);
                    // If the text does not parse, createSettings returns null and this sets the
                    // cache to null. The save and adapter init below are then skipped, and the
                    // next loadSettings reloads from storage.
                    setCachedSettings(appConfig);

                    if ((null != getCachedSettings())) {
                        ConfigStore.getInstance(getContext(AppSettingsManager.this)).save(getCachedSettings());
                        // Adapter initialisation runs after the ConfigStore save, and only with a
                        // non-null config.
                        initAdapters(getContext(AppSettingsManager.this), getCachedSettings());
                    }
                } else {
                    AdLogger.logError(TAG, "app strg f!");
                }
            }

            @Override
            public void onFailure(String message, AdError exception) {
                // Clearing the flag lets a later fetchSettings call start a new fetch.
                settingsLoading = false;
                AdLogger.logError(TAG, "app strg f!" + message);
            }
        };
        // Guards against starting a second fetch while one reported by onStart is still running.
        if (!settingsLoading) {

            (new SettingsFetcher(context, pid, appKey)).start(0, fetchCallback);
        }
    }

    /**
     * The plain text is parsed first; only when it parses is the encoded text saved under the pid.
     * updateTime is set to now, so expiry counts from fetch time.
     */
    public static AppConfig createSettings(Context context, String pid, String plainText) {
        AppConfig appConfig = AppConfig.parse(plainText);
        if (null == appConfig) {
            return null;
        }
        String cipher = UrlCodec.encode(plainText);
        StorageHelper.getInstance(ContextHolder.getInstance(context)).save(pid, cipher, "AP_SY");
        appConfig.setUpdateTime(System.currentTimeMillis());
        return appConfig;
    }

    /**
     * Static accessor over the instance field, used by the fetch callback to reach the manager's
     * context.
     */
    public static Context getContext(AppSettingsManager manager) {
        return manager.context;
    }

    /**
     * Returns its argument; passing null clears the shared cache.
     */
    public static AppConfig setCachedSettings(AppConfig settings) {
        cachedSettings = settings;
        return settings;
    }

    /**
     * Does nothing when settings are null or carry no adapter JSON. Each array entry needs a
     * non-empty content string, which is parsed into a parameter map, and an adapter array of
     * class names. Each named class must declare a static no-argument getInstance, and its result
     * is initialised only if it is an SdkAdapter.
     */
    public void initAdapters(final Context context, final AppConfig settings) {
        if ((null != settings) && !TextUtils.isEmpty(settings.getAdapterSettings())) {
            AdEnvironment.getInstance().runInBackground(new Runnable() {
                public void run() {
                    try {
                        // All parsing happens on the background thread. An invalid JSON array ends
                        // the whole pass through the outer catch.
                        JSONArray adaptersArray = new JSONArray(settings.getAdapterSettings());
                        int length = adaptersArray.length();

                        for (int i = 0; i < length; ++i) {
                            JSONObject adapterJson = adaptersArray.getJSONObject(i);
                            String config = adapterJson.optString("content");
                            if (!TextUtils.isEmpty(config)) {
                                // The same parsed map is passed to every adapter class listed in
                                // this entry.
                                Map<String, Object> configMap = MediationConfig.parseParams(config);
                                JSONArray classArrayJson = adapterJson.optJSONArray("adapter");
                                // For an entry with content but no adapter array, optJSONArray
                                // returns null, and the resulting exception ends the loop for all
                                // remaining entries.
                                int count = classArrayJson.length();

                                for (int j = 0; j < count; ++j) {
                                    String className = classArrayJson.getString(j);
                                    Method instanceMethod;

                                    // Each class gets its own catch, so one missing or failing
                                    // adapter does not stop the others in the same entry.
                                    try {
                                        Class thisAdapter = Class.forName(className);
                                        instanceMethod = thisAdapter.getDeclaredMethod("getInstance");
                                        Object adapter = instanceMethod.invoke(null);
                                        if (adapter instanceof SdkAdapter) {
                                            ((SdkAdapter) adapter).initSDK(context, configMap);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
