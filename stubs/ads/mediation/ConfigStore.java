// Stand-in for TopOn (AnyThink) SDK internal: keeps the app strategy in use in SharedPreferences.
package ads.mediation;

import android.content.Context;

public class ConfigStore {

    private static ConfigStore instance;
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public void save(AppConfig config) {
        context.getSharedPreferences("anythink_app_settings", 0).edit().putString("settings", config.toJson()).apply();
    }
}
