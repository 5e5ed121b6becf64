/*
 * Decides whether the user has to be sent to the system Usage Access settings screen, and opens
 * that screen. The need exists only when the screen is present, usage stats cannot yet be read,
 * and the ROM type is not the one value that RomType excludes. A static array of intent URI
 * strings for settings screens is also kept here.
 */
package app.ad.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import ad.sdk.main.AdSdkManager;
import app.util.RomType;

import java.util.List;

public class PermissionHelper {

    public static boolean hasUsageAccessSettings() {
        // Below API 19, or without a context, false is returned.
        if (Build.VERSION.SDK_INT < 19) return false;

        if (AdSdkManager.getInstance().getContext() == null) return false;

        PackageManager pm = AdSdkManager.getInstance().getContext().getPackageManager();
        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Some devices have no activity for this action, and only default-category matches count.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    /**
     * 判断是否需要权限设置页
     */
    public static boolean needsUsageAccessPermission() {
        // Example: screen present, empty stats list and another ROM type give true.
        return hasUsageAccessSettings() && !hasUsageStats() && RomType.getRomType() != RomType.Rom.Flyme;
    }

    public static boolean hasUsageStats() {
        try {
            if (Build.VERSION.SDK_INT < 19) return false;

            long endTime = System.currentTimeMillis();
            UsageStatsManager usm = (UsageStatsManager) AdSdkManager.getInstance().getContext().getSystemService(Context.USAGE_STATS_SERVICE);
            // Queries from time 0 to now; without a usage-access grant the list comes back empty,
            // so a non-empty list means access is granted.
            List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, endTime);

            return !(statsList == null || statsList.isEmpty());
        } catch (Exception e) {
            // Any exception counts as having access, so needsUsageAccessPermission then gives
            // false.
            return true;
        }
    }

    public static void openUsageAccessSettings() {
        // Nothing happens below API 21 or when no activity handles the action, so startActivity is
        // never called without a target.
        if (Build.VERSION.SDK_INT < 21) return;

        Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(AdSdkManager.getInstance().getContext().getPackageManager()) != null) {
            AdSdkManager.getInstance().getContext().startActivity(intent);
        }
    }

    /**
     * Strings in the Intent URI format, each naming a component or action that may be absent on a
     * given device, so resolution must be checked before starting one.
     */
    public static String[] permissionIntents = {
            "#Intent;component=com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity;S.packagename=com.meltezo.xinwenzhuan;S.title=示例应用;end",
            "#Intent;action=miui.intent.action.APP_PERM_EDITOR;component=com.android.settings/com.miui.securitycenter.permission.AppPermissionsEditor;S.extra_package_uid=$uid@;end",
            "#Intent;action=android.intent.action.MAIN;component=com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity;end",
            "#Intent;action=com.meizu.safe.security.SHOW_APPSEC;S.packageName=com.meltezo.xinwenzhuan;end",
            "#Intent;action=android.intent.action.MAIN;component=com.oppo.safe/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.color.safecenter/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.coloros.safecenter/.permission.startup.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.coloros.safecenter/.startupapp.StartupAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.huawei.systemmanager/.optimize.bootstart.BootStartActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity;end",
            "#Intent;action=android.intent.action.MAIN;component=com.iqoo.secure/.MainGuideActivity;end"
    };
}
