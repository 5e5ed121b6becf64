// Stand-in for the Zz (至真) reward SDK's entry point (load and show a reward video for a
// com.pw.us.Setting); the loaded ad is kept in the Setting's first slot until it is shown.
package app.zz;

import android.app.Activity;

import com.pw.us.IRewardAdListener;
import com.pw.us.Setting;

import stub.ads.StubAds;

public class ZzRewardAd {

    public static void load(Activity activity, final Setting setting) {
        StubAds.MAIN.post(() -> {
            String error = StubAds.noFill("zz", setting.getPlacementId());
            if (error != null) {
                setting.getIRewardAdListener().onError(error);
                return;
            }
            setting.setObject("zz ad " + setting.getUuid());
            setting.getIRewardAdListener().onLoaded(setting);
        });
    }

    public static void show(Activity activity, final Setting setting) {
        if (setting == null) {
            return;
        }
        final IRewardAdListener listener = setting.getIRewardAdListener();
        final Object ad = setting.getObject();
        if (ad == null) {
            StubAds.MAIN.post(() -> listener.onError("zz: no ad loaded for " + setting.getPlacementId()));
            return;
        }
        setting.setObject(null);
        StubAds.showVideo(activity, "Zz reward video " + setting.getPlacementId(), new StubAds.ScreenListener() {
            @Override
            public void onShow() {
                listener.onShowed();
            }

            // the ad offers an app: a click is reported as the start of its download (nothing is fetched)
            @Override
            public void onClick() {
                listener.onDownloadStarted(String.valueOf(ad));
            }

            @Override
            public void onVideoEnd() {
                listener.onVideoComplete();
            }

            @Override
            public void onClose(boolean completed) {
                listener.onClosed();
            }
        });
    }
}
