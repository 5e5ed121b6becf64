package ads.reward;

import android.content.Intent;

import app.ad3.AdInfo;
import app.ads.core.RewardAdEventListener;
import app.util2.DeviceInfo;

/**
 * 安装完成后延时打开广告的应用, 并上报打开
 */
public class DelayedRunnable implements Runnable {
    private final RewardAdEventListener listener;
    private final AdInfo item;

    public DelayedRunnable(RewardAdEventListener listener, AdInfo item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        if (item == null || !DeviceInfo.isPackageInstalled(listener.context, item.pkgName)) {
            return;
        }
        Intent launch = listener.context.getPackageManager().getLaunchIntentForPackage(item.pkgName);
        if (launch != null) {
            listener.context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            listener.onOpened();
        }
    }
}
