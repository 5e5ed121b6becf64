/*
 * Reads the running process list from ActivityManager through the SDK's context. It reports the
 * first package of the first process as the foreground one, or an empty string when the list is
 * empty.
 */
package app.foreground;

import android.app.ActivityManager;
import android.content.Context;

import ad.sdk.main.AdSdkManager;
import app.check.CollectionUtils;

import java.util.List;

public class RunningAppProcessProvider extends BaseForegroundPackageProvider<ActivityManager.RunningAppProcessInfo> {

    @Override
    public String getForegroundPackage() {
        List<ActivityManager.RunningAppProcessInfo> list = getRunningAppProcesses();
        if (CollectionUtils.isListEmpty(list)) {
            return "";
        }
        // Takes the first process entry as the foreground one and reads index 0 of its pkgList, so
        // that array must hold at least one name.
        ActivityManager.RunningAppProcessInfo proc = list.get(0);
        return proc.pkgList[0];
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        ActivityManager am = (ActivityManager) AdSdkManager.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningAppProcesses();
    }
}
