/*
 * Builds toasts from a text-view layout with an optional top icon. The short and long variants go
 * through showIconToast to showCustomToast, which centers the toast and shows it with the SDK
 * context. Invalid input, a missing context or an exception means nothing is shown.
 */
package app.util;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import ad.sdk.main.AdSdkManager;

import app.ui.SafeToastHandler;

import com.meltezo.adsdkgroup.R;

public class ToastUtils {

    /**
     * 展示短时间的 toast
     */
    public static void showShortToast(Object msg) {
        // An icon of 0 means no drawable is set.
        showIconToast(msg, 0, Toast.LENGTH_SHORT);
    }

    /**
     * 展示长时间的 toast
     */
    public static void showLongToast(Object msg) {
        showIconToast(msg, 0, Toast.LENGTH_LONG);
    }

    /**
     * 展示自定义布局的 toast
     */
    public static void showCustomToast(View view, int duration) {
        // Any exception while building or showing is printed and swallowed, so callers never see a
        // failure.
        try {
            Toast toast = new Toast(AdSdkManager.getInstance().getContext());

            toast.setView(view);

            toast.setDuration(duration);

            toast.setGravity(Gravity.CENTER, 0, 0);

            // The toast passes through SafeToastHandler before it is shown.
            SafeToastHandler.hookToast(toast);

            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示带图标的 toast
     */
    @SuppressLint("InflateParams")
    public static void showIconToast(Object msg, @DrawableRes int icon, int duration) {
        // A null message, a negative icon id or a missing SDK context returns without showing
        // anything.
        if (msg == null) {
            return;
        }

        if (icon < 0) {
            return;
        }

        if(AdSdkManager.getInstance().getContext() == null) {
            return;
        }

        TextView tv = (TextView) LayoutInflater.from(AdSdkManager.getInstance().getContext()).inflate(R.layout.sdk___toast, null);
        // An Integer is treated as a string resource id; any other object uses its toString text.
        if (msg instanceof Integer) {
            tv.setText((Integer) msg);
        } else {
            tv.setText(msg.toString());
        }
        tv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);

        showCustomToast(tv, duration);
    }
}
