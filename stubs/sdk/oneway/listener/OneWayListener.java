// Stand-in for OneWay SDK's reward video listener, under the package the code uses.
package sdk.oneway.listener;

import sdk.oneway.model.PlayState;
import sdk.oneway.model.SdkError;

public interface OneWayListener {
    void onAdReady();

    void onAdShow(String placementId);

    void onAdClick(String placementId);

    void onAdFinish(String placementId, PlayState state, String session);

    void onAdClose(String placementId, PlayState state);

    void onSdkError(SdkError error, String message);
}
