// Shared by the ad-network stand-ins for Pangle/TT, Kuaishou and GDT (the real SDKs are absent):
// the no-fill switch, main-looper callbacks, the plain ad view and the full-screen "video" dialog.
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class AdStandIn {

    /** How long a splash or full-screen video ad stays up before it finishes by itself. */
    public static final long PLAY_MS = 3000;

    /** A 1x1 grey PNG, so image loaders get a picture without a network. */
    public static final String IMAGE_URL =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC";

    private AdStandIn() {
    }

    /**
     * No ad when the slot id is empty, or when the system property stub.ads.nofill names the
     * network (comma separated: tt, ks, gdt, or all).
     */
    public static boolean noFill(String network, String slotId) {
        if (slotId == null || slotId.trim().isEmpty()) {
            return true;
        }
        List<String> names = Arrays.asList(System.getProperty("stub.ads.nofill", "").trim().split("\\s*,\\s*"));
        return names.contains(network) || names.contains("all");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    public static TextView view(android.content.Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.DKGRAY);
        v.setMinHeight(200);
        return v;
    }

    /** Runs r on the main looper once the view is attached to a window (its exposure). */
    public static void whenShown(View v, Runnable r) {
        if (v.isAttachedToWindow()) {
            post(r);
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Shows a full-screen dialog standing for the video: onShow once it is up, onClick on a tap,
     * onComplete after PLAY_MS, then the dialog closes and onClose runs.
     */
    public static void playFullScreen(Activity activity, String text, Runnable onShow, Runnable onClick,
                                      Runnable onComplete, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = view(activity, text);
        content.setOnClickListener(v -> onClick.run());
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.show();
        post(onShow);
        postDelayed(() -> {
            onComplete.run();
            post(() -> {
                dialog.dismiss();
                onClose.run();
            });
        }, PLAY_MS);
    }
}
