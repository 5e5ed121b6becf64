/*
 * Checks whether an activity can be resolved, from a ComponentName or from a package and class
 * name, by asking the PackageManager of the AdSdkManager context for matching activities.
 */
package app.ad.util;

import android.content.ComponentName;
import android.content.Intent;

import ad.sdk.main.AdSdkManager;

public class ComponentUtils {
    public static boolean isComponentAvailable(ComponentName componentName) {
        Intent intent = new Intent();
        intent.setComponent(componentName);
        // One match is enough to count as available, and AdSdkManager must already hold a context.
        return AdSdkManager.getInstance().getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    public static boolean isClassAvailable(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        return AdSdkManager.getInstance().getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }
}
