// Stand-in for TopOn (AnyThink) SDK internal: a network's SDK initialiser, named by class in the
// app strategy's adapter settings.
package ads.mediation.sdk.api;

import android.content.Context;

import java.util.Map;

public interface SdkAdapter {
    void initSDK(Context context, Map<String, Object> params);
}
