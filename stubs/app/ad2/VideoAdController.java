// Stand-in for the Zz (com.pw.us) reward SDK's video controller: keeps the offer, and shows it as
// a full-screen overlay whose "video" plays to the end after StubAds.VIDEO_MS; it reports show,
// click, end and close through the project's InstallCallback.
package app.ad2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.stats.DownloadConfig;
import app.core.stats.InstallCallback;
import app.core.stats.Quad;
import stub.ads.StubAds;

public class VideoAdController {

    public boolean ready;
    public boolean muted;
    public boolean inProgress;
    public boolean started;

    private final Context context;
    private DownloadConfig config = new DownloadConfig();

    public VideoAdController(Context context) {
        this.context = context.getApplicationContext();
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public void configure(DownloadConfig config, int timeoutSec, int startPos, int autoPlay) {
        this.config = config;
    }

    public void startWithCallback(Context context, final AdCallback callback) {
        StubAds.MAIN.post(callback::onReady);
    }

    public void showAd(final InstallCallback callback, int orientation) {
        StubAds.MAIN.post(() -> {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            FrameLayout root = new FrameLayout(context);
            TextView ad = new TextView(context);
            ad.setText(config.getCategory());
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> callback.onProgressDetail(1, Quad.create()));
            root.addView(ad);
            TextView close = new TextView(context);
            close.setText("\u00d7");
            close.setTag("close");
            close.setOnClickListener(v -> dialog.dismiss());
            root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            dialog.setContentView(root);
            final Runnable end = () -> {
                if (dialog.isShowing()) {
                    callback.onPrepare();
                }
            };
            dialog.setOnDismissListener(d -> {
                StubAds.MAIN.removeCallbacks(end);
                callback.onPause();
                callback.onCancel();
            });
            dialog.show();
            callback.onStart();
            StubAds.MAIN.postDelayed(end, StubAds.VIDEO_MS);
        });
    }
}
