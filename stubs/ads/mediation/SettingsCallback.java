// Stand-in for TopOn (AnyThink) SDK internal: the callback of its app strategy request.
package ads.mediation;

import com.anythink.core.api.AdError;

public interface SettingsCallback {
    void onStart();

    void onCancel();

    void onSuccess(Object data);

    void onFailure(String message, AdError error);
}
