// Stand-in for TopOn (AnyThink) SDK internal: the request of the app strategy. TopOn's strategy
// server is absent: the answer is the JSON of the system property "stub.topon.appsettings"; without
// it the request fails.
package ads.mediation;

import android.content.Context;

import com.anythink.core.api.AdError;

public class SettingsFetcher {

    private final String appId;

    public SettingsFetcher(Context context, String appId, String appKey) {
        this.appId = appId;
    }

    public void start(int retry, final SettingsCallback callback) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String settings = System.getProperty("stub.topon.appsettings");
                if (settings != null) {
                    callback.onSuccess(settings);
                } else {
                    callback.onFailure("no app strategy for " + appId, new AdError("9999", "no strategy server"));
                }
            }
        }).start();
    }
}
