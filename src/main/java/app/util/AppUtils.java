package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.foreground.ForegroundPackageProviderFactory;

import com.meltezo.adsdkgroup.model.task.ApkInfo;

import java.lang.ref.WeakReference;

public class AppUtils {

    public static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * Follows the app's activities, so that getCurrentActivity knows the one in front.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * Name and icon of an apk file that is not installed; null when the archive can't be read.
     */
    public static ApkInfo getApkInfo(String path, Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
        if (packageInfo == null || packageInfo.applicationInfo == null) return null;
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        ApkInfo info = new ApkInfo();
        info.appName = String.valueOf(pm.getApplicationLabel(appInfo));
        info.appIcon = pm.getApplicationIcon(appInfo);
        return info;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Package of the app in front, "" when it can't be told.
     */
    public static String getTopPackageName() {
        try {
            String pkg = (String) ForegroundPackageProviderFactory.create().getForegroundPackage();
            return pkg == null ? "" : pkg;
        } catch (Exception e) {
            return "";
        }
    }
}
