// Shared by the ad-network stand-ins (TopOn, Meishu, OneWay, Zz, BXM, Tuia): the no-fill switch,
// the main-looper handler and the plain full-screen "video" screen.
package stub.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StubAds {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    // how long the stand-in "video" plays before it counts as watched to the end
    public static final long VIDEO_MS = 1000;

    public interface ScreenListener {
        void onShow();
        void onClick();
        void onVideoEnd();
        void onClose(boolean completed);
    }

    private StubAds() {
    }

    // Why the network gives no ad for this id, or null: an empty id, or the network named in the
    // comma list of the system property stub.ads.nofill.
    public static String noFill(String network, String id) {
        if (id == null || id.trim().isEmpty() || id.trim().equals("null")) {
            return network + ": empty placement id";
        }
        for (String name : System.getProperty("stub.ads.nofill", "").split(",")) {
            if (name.trim().equalsIgnoreCase(network)) {
                return network + ": no fill for " + id;
            }
        }
        return null;
    }

    // A full-screen dialog standing for the ad video: shown, clicked on the ad text, played to
    // the end after VIDEO_MS, closed by its close button (tag "close") or by back.
    public static Dialog showVideo(Activity activity, String text, final ScreenListener listener) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        TextView ad = new TextView(activity);
        ad.setText(text);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onClick());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("\u00d7");
        close.setTag("close");
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        final boolean[] completed = {false};
        final Runnable end = () -> {
            if (dialog.isShowing()) {
                completed[0] = true;
                listener.onVideoEnd();
            }
        };
        dialog.setOnDismissListener(d -> {
            MAIN.removeCallbacks(end);
            MAIN.post(() -> listener.onClose(completed[0]));
        });
        dialog.show();
        MAIN.post(listener::onShow);
        MAIN.postDelayed(end, VIDEO_MS);
        return dialog;
    }
}
