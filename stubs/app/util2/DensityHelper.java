// Stand-in for the Zz (com.pw.us) reward SDK's view helper: tears down an end-page WebView.
package app.util2;

import android.view.ViewGroup;
import android.webkit.WebView;

public class DensityHelper {

    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }
}
