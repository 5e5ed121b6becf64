// Stand-in for TopOn (AnyThink) com.anythink.rewardvideo.api.ATRewardVideoAd, under the name the
// code uses: loads, then shows a full-screen video dialog; the reward comes when it plays to the end.
package app.mediation.reward.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import stub.ads.StubAds;

public class TopOnRewardedAd {

    private final Activity activity;
    private final String placementId;
    private TopOnRewardedListener listener;
    private boolean ready;

    public TopOnRewardedAd(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    public void setAdListener(TopOnRewardedListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("topon", placementId);
            if (error != null) {
                listener.onRewardedVideoAdFailed(new AdError("4001", error));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public void show() {
        final ATAdInfo info = new ATAdInfo();
        if (!ready) {
            StubAds.MAIN.post(() -> listener.onRewardedVideoAdPlayFailed(
                    new AdError("4002", "topon: no ad ready for " + placementId), info));
            return;
        }
        ready = false;
        StubAds.showVideo(activity, "TopOn rewarded video " + placementId, new StubAds.ScreenListener() {
            @Override
            public void onShow() {
                listener.onRewardedVideoAdPlayStart(info);
            }

            @Override
            public void onClick() {
                listener.onRewardedVideoAdPlayClicked(info);
            }

            @Override
            public void onVideoEnd() {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }

            @Override
            public void onClose(boolean completed) {
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
