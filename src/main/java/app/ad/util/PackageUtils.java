/*
 * Wraps PackageManager and Intent calls: listing package names, reading an APK archive's package
 * name, checking whether a package or activity is installed, checking running processes, launching
 * an app, opening a URL and starting the system installer. Most methods take the context from
 * AdSdkManager; the two install methods take it as a parameter.
 */
package app.ad.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import ad.sdk.main.AdSdkManager;
import com.meltezo.adsdkgroup.utils.AppFileProvider;
import app.check.CollectionUtils;
import app.check.StringUtils;
import app.foreground.RunningAppProcessProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * Falls back to the packages of launcher activities when the installed list is empty, and then
     * to a new empty list.
     */
    public static List<String> listPackageNames() {
        List<String> packageNames = getInstalledPackageNames();
        if (CollectionUtils.isListEmpty(packageNames)) {
            packageNames = getLauncherPackageNames();
        }
        if (CollectionUtils.isListEmpty(packageNames)) {
            packageNames = new ArrayList<>();
        }
        return packageNames;
    }

    public static String getArchivePackageName(String apkPath) {
        PackageManager pm = AdSdkManager.getInstance().getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info != null) {
            return info.packageName;
        }
        // A path that cannot be read as an APK gives an empty string, not null.
        return "";
    }

    public static List<String> getInstalledPackageNames() {
        List<String> packageNames = new ArrayList<>();
        List<PackageInfo> packages = AdSdkManager.getInstance().getContext().getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : packages) {
            packageNames.add(info.packageName);
        }
        return packageNames;
    }

    public static List<String> getLauncherPackageNames() {
        List<String> packageNames = new ArrayList<>();
        PackageManager pm = AdSdkManager.getInstance().getContext().getPackageManager();
        // Collects the package of each activity that handles MAIN with LAUNCHER, so a package with
        // several launcher activities appears once per activity.
        Intent it = new Intent(Intent.ACTION_MAIN, null);
        it.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> lst = pm.queryIntentActivities(it, 0);
        for (int i = 0; i < lst.size(); i++) {
            ActivityInfo ai = lst.get(i).activityInfo;
            packageNames.add(ai.packageName);
        }
        return packageNames;
    }

    public static boolean installApk(File file, Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(context, AppFileProvider.class.getName(), file);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            // Any failure, such as a file outside the provider's paths, is printed and gives
            // false; true only means the installer screen was requested.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean installApkPath(String apkPath, Context context) {
        File file = new File(apkPath);
        return installApk(file, context);
    }

    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            // A blank name gives false; otherwise every installed package is compared for an exact
            // match, and any exception gives false.
            if (StringUtils.isBlank(packageName)) return false;
            List<PackageInfo> pinfo = AdSdkManager.getInstance().getContext().getPackageManager().getInstalledPackages(0);
            int count = CollectionUtils.isListEmpty(pinfo) ? 0 : pinfo.size();
            for (int i = 0; i < count; i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {
                    installed = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    public static boolean isActivityInstalled(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // True when the system resolves an activity for exactly this package and class.
        return AdSdkManager.getInstance().getContext().getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static boolean isOnlyAppRunning() {
        boolean onlyApp = false;
        // Counts running processes minus those whose name contains the fixed package string; true
        // when at most one is left, so 3 processes with 2 matches leaves 1 and gives true. Below
        // API 20, or with no process info, the result is false.
        if (Build.VERSION.SDK_INT > 19) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = new RunningAppProcessProvider().getRunningAppProcesses();
            if (CollectionUtils.isListEmpty(runningAppProcesses))
                return false;
            int len = runningAppProcesses.size();
            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                if (info.processName.contains("com.meltezo.xinwenzhuan")) {
                    len--;
                }
            }
            if (len <= 1) {
                onlyApp = true;
            }
        }
        return onlyApp;
    }

    public static boolean launchApp(String pkgName) {
        PackageManager pm = AdSdkManager.getInstance().getContext().getPackageManager();
        // Null when the package is missing or has no launch entry, and then nothing starts and
        // false is returned.
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdSdkManager.getInstance().getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean openUrl(String pkgName, String url) {
        try {
            Uri content_url = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
            // A blank pkgName lets the system pick any handler; otherwise only that package may
            // handle the URL, and when no handler exists startActivity throws and false is
            // returned.
            if (StringUtils.isNotBlank(pkgName)) {
                intent.setPackage(pkgName);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdSdkManager.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
