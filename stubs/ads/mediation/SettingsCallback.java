// Stand-in for TopOn (AnyThink) SDK internal: the callback of its app strategy request.
package ads.mediation;

import lib.topon.core.common.AdError2;

public interface SettingsCallback {
    void onStart();

    void onCancel();

    void onSuccess(Object data);

    void onFailure(String message, AdError2 error);
}
