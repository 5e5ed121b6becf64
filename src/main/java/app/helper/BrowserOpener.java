/*
 * Opens a URI in an external browser activity. It prefers the stock browser when installed, then a
 * second known browser package, and otherwise lets the system pick any ACTION_VIEW handler.
 */
package app.helper;

import android.content.Intent;
import android.net.Uri;

import app.ad.util.PackageUtils;

import com.android.base.application.BaseApp;

public class BrowserOpener {

    public static void openUri(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (PackageUtils.isActivityInstalled("com.android.browser", "com.android.browser.BrowserActivity")) {
                //系统浏览器
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            } else if (PackageUtils.isActivityInstalled("com.tencent.mtt", "com.tencent.mtt.MainActivity")) {
                //QQ浏览器
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            }
            BaseApp.instance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(String url) {
        openUri(Uri.parse(url));
    }
}
