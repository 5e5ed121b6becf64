/*
 * Interprets links handed over by the ad platform and opens the matching reading task. Helpers
 * test for web URLs, open a URL in a browser, and split a URL into a base and decoded query
 * parameters. handleLink uses parseQuery to get the route and a JSON payload, asks the user
 * through a tip dialog, and only after confirmation launches a browser, video or reading screen
 * based on the task's open type.
 */
package app.ad.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meltezo.adsdkgroup.activity.H5TaskActivity;
import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.activity.ZkVideoActivity;
import com.meltezo.adsdkgroup.model.task.ReadTask;

import ad.sdk.main.AdSdkManager;
import app.util.Callback;
import app.ui.GsonHolder;
import app.check.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;

public class DeepLinkHandler {

    public static boolean isHttpUrl(String url) {
        if (StringUtils.isNotBlank(url)) {
            url = url.toLowerCase();
            if (url.startsWith("http://")
                    || url.startsWith("https://")) return true;
        }
        return false;
    }

    /**
     * 处理平台透传的"阅读指向页"deeplink
     */
    public static boolean handleLink(final Activity activity, String link) {
        if (StringUtils.isBlank(link) || activity == null) return false;
        HashMap<String, String> params = new HashMap<>();
        // The part before the first "?" selects the route, and the query values arrive already
        // URL-decoded, so the JSON under data is parsed as is.
        String base = parseQuery(link, params);
        final Intent intent = new Intent();
        // Only the task-read route is handled; any other base falls through to false.
        switch (base) {
            case "adsdk://task-read": {

                // 读文章
                final ReadTask readTask = GsonHolder.fromJson(params.get("data"), ReadTask.class);
                // The method returns true as soon as the dialog is requested; the chosen action
                // runs later, and only if the dialog invokes this callback.
                DialogUtils.showTipDialog(activity, readTask.adId, readTask.detail, new Callback() {
                    @Override
                    public void execute() {
                        // Open type 1 opens clkUrl externally and times the read here: a running
                        // H5TaskActivity takes the task over, and any other activity gets its own
                        // ReadTaskRewarder timer. Type 3 opens the video screen and every other
                        // value opens the reading screen, each with the task under the data extra.
                        if (readTask.openType == 1) {
                            openInBrowser(Uri.parse(readTask.clkUrl));
                            if (activity instanceof H5TaskActivity) {
                                ((H5TaskActivity) activity).startReadTask(readTask);
                            } else {    //无法整合到正在运行的H5任务页，自行开启定时器
                                new ReadTaskRewarder(activity, readTask).startTimer();
                            }
                        } else if (readTask.openType == 3) {
                            intent.setClass(activity, ZkVideoActivity.class);
                            intent.putExtra("data", readTask);
                            activity.startActivity(intent);
                        }else {
                            intent.setClass(activity, ReadTaskActivity.class);
                            intent.putExtra("data", readTask);
                            activity.startActivity(intent);
                        }

                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the launch succeed even when AdSdkManager's Context is not an
     * Activity. The stock Android browser component is preferred, then a second browser package;
     * if ComponentUtils finds neither, the intent stays implicit. Failures, such as no matching
     * activity, are printed and swallowed.
     */
    public static void openInBrowser(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (ComponentUtils.isClassAvailable("com.android.browser", "com.android.browser.BrowserActivity")) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            } else if (ComponentUtils.isClassAvailable("com.tencent.mtt", "com.tencent.mtt.MainActivity")) {
                intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
            }

            AdSdkManager.getInstance().getContext().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析url中param
     *
     * @param url    entire url
     * @param result 解析出的参数
     * @return base url
     */
    public static String parseQuery(String url, HashMap<String, String> result) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            String base = url.substring(0, index);
            String query = url.substring(url.indexOf("?") + 1, url.length());
            if (query.contains("&")) {
                String[] split = query.split("&");
                for (String item : split) {
                    parseParam(item, result);
                }
            } else {
                parseParam(query, result);
            }
            return base;
        }
        return url;
    }

    private static void parseParam(String item, HashMap<String, String> result) {
        // Pairs with no "=" or with an empty value, such as "a" or "a=", split into a single cell
        // and are skipped.
        String[] cell = item.split("=");
        try {
            if (cell.length > 1) {
                result.put(cell[0], URLDecoder.decode(cell[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Decoding fails on a "%" that is not followed by two hex digits. The retry escapes
            // each such "%" as "%25", so "50%off" decodes to "50%off" instead of being dropped.
            try {
                result.put(cell[0], URLDecoder.decode(cell[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
