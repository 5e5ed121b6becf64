// Stand-in for OneWay SDK's reward video ad, under the package the code uses: loads, then shows
// a full-screen video dialog.
package sdk.oneway.ads;

import android.app.Activity;

import java.util.UUID;

import sdk.oneway.listener.OneWayListener;
import sdk.oneway.model.PlayState;
import sdk.oneway.model.SdkError;
import stub.ads.StubAds;

public class OneWayAd {

    private final String placementId;
    private final OneWayListener listener;
    private boolean ready;

    public OneWayAd(Activity activity, String placementId, OneWayListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("oneway", placementId);
            if (error != null) {
                listener.onSdkError(SdkError.LOAD_ERROR, error);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            StubAds.MAIN.post(() -> listener.onSdkError(SdkError.SHOW_ERROR, "oneway: no ad ready for " + placementId));
            return;
        }
        ready = false;
        final String session = UUID.randomUUID().toString();
        StubAds.showVideo(activity, "OneWay reward video " + placementId, new StubAds.ScreenListener() {
            @Override
            public void onShow() {
                listener.onAdShow(placementId);
            }

            @Override
            public void onClick() {
                listener.onAdClick(placementId);
            }

            @Override
            public void onVideoEnd() {
                listener.onAdFinish(placementId, PlayState.COMPLETED, session);
            }

            @Override
            public void onClose(boolean completed) {
                listener.onAdClose(placementId, completed ? PlayState.COMPLETED : PlayState.SKIPPED);
            }
        });
    }
}
