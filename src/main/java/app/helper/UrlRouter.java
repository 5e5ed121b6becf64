package app.helper;

import app.check.StringUtils;

import com.android.base.controller.BaseFragment;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.controller.browser.BrowserBonus;
import com.meltezo.walk.controller.browser.BrowserDailyReward;
import com.meltezo.walk.controller.user.FillInviteCode;

import java.net.URLDecoder;
import java.util.HashMap;

public class UrlRouter {

    public static boolean isHttpUrl(String url) {
        // This scheme check ignores case, while isNeUrl's check is case-sensitive.
        return StringUtils.isNotEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
    }

    public static boolean isNeUrl(String url) {
        return null != url && url.startsWith("ne://");
    }

    public static boolean openUrl(BaseFragment fragment, String url, boolean showActionbar) {
        if (StringUtils.isEmpty(url) || fragment == null) return false;

        HashMap<String, String> params = new HashMap<>();
        url = extractParams(isNeUrl(url) ? "game://" + url.substring("ne://".length()) : url, params);
        switch (url) {
            case "game://switch-tab":
                EventBusUtil.postEvent(params.get("tab"));
                break;
            case "game://open-webpage":
                String pageUrl = params.get("url");
                // The flag is negated when passed on. A missing value, or any value other than
                // "true" ignoring case, passes true.
                String showbar = params.get("showActionbar");
                // A missing url parameter still counts as handled and opens nothing.
                if (StringUtils.isEmpty(pageUrl)) {
                    return true;
                }
                // Bonus and bank pages, the daily welfare page and all other pages each get their
                // own browser screen, and each receives a signed URL.
                if (pageUrl.contains("bonus.html") || pageUrl.contains("bank.html")) {
                    fragment.attachView(BrowserBonus.newInstance(UrlSigner.buildSignedUrl(
                            pageUrl), !Boolean.parseBoolean(showbar)));
                } else {
                    if (pageUrl.contains("home_welfare.html")) {
                        BaseFragment view = BrowserDailyReward.newInstance(
                                UrlSigner.buildSignedUrl(pageUrl), !Boolean.parseBoolean(showbar));
                        view.setCloseListener(fragment1 -> {
                        });
                        fragment.attachView(view);
                    } else {
                        fragment.attachView(Browser.newInstance(UrlSigner.buildSignedUrl(
                                pageUrl), !Boolean.parseBoolean(showbar)));
                    }
                }
                break;
            case "game://login":
                // Resets the user's Wx code to an empty string and posts OTHER_DEVICE_LOGIN, yet
                // still reports the link as not handled.
                App.user().withWxCode("");
                EventBusUtil.postEvent("OTHER_DEVICE_LOGIN");
                return false;
            case "game://fillcode":
                fragment.attachView(FillInviteCode.newInstance());
                break;
            default:
                return false;
        }

        return true;
    }

    public static String extractParams(String url, HashMap<String, String> params) {
        // Only the first "?" separates path from query. Without one, the URL comes back unchanged
        // and params stay empty.
        if (url.contains("?")) {
            String urlEnd = url.substring(0, url.indexOf("?"));
            String query = url.substring(url.indexOf("?") + 1, url.length());
            if (query.contains("&")) {
                String[] qus = query.split("&");
                for (String qu : qus) {
                    putParam(qu, params);
                }
            } else {
                putParam(query, params);
            }
            return urlEnd;
        }
        return url;
    }

    public static void putParam(String query, HashMap<String, String> params) {
        // Only the text between the first and second "=" is kept, so "a=b=c" stores a -> b. "flag"
        // and "a=" have no value and are skipped, because split drops trailing empty strings.
        String[] para = query.split("=");
        try {
            if (para.length > 1) {
                // URLDecoder also turns "+" into a space, and a later duplicate key overwrites an
                // earlier one.
                params.put(para[0], URLDecoder.decode(para[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // For example, "50%off" fails the first decode, is retried as "50%25off" and stores
            // "50%off". A second failure is only logged, and the key is left out.
            try {
                // escape stray '%' signs that are not followed by two hex digits, then retry
                params.put(para[0], URLDecoder.decode(
                        para[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
