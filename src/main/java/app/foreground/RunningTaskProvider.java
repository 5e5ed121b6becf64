/*
 * Reads up to 100 running tasks from ActivityManager through the SDK's context. It reports the
 * package of the first task's top activity, or an empty string when there are none.
 */
package app.foreground;

import android.app.ActivityManager;
import android.content.Context;

import ad.sdk.main.AdSdkManager;
import app.check.CollectionUtils;

import java.util.List;

public class RunningTaskProvider extends BaseForegroundPackageProvider<ActivityManager.RunningTaskInfo> {

    @Override
    @SuppressWarnings("deprecation")
    public String getForegroundPackage() {
        List<ActivityManager.RunningTaskInfo> runningTasks = getRunningTasks();
        if (CollectionUtils.isListEmpty(runningTasks)) {
            return "";
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
        return runningTaskInfo.topActivity.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public List<ActivityManager.RunningTaskInfo> getRunningTasks() {
        ActivityManager am = (ActivityManager) AdSdkManager.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 100 caps how many tasks are returned, though getForegroundPackage only ever reads the
        // first.
        return am.getRunningTasks(100);
    }

}
