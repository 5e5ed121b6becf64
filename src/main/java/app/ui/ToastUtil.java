/*
 * Shows toasts built from an inflated TextView layout, centered on screen, with the
 * SafeToastHandler hook applied before show. Content can be a string resource id (Integer) or any
 * object, which is shown through toString. showOnce uses static state to drop a repeat of the same
 * message within two seconds.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.base.R;
import com.android.base.application.BaseApp;

public class ToastUtil {

    public static Object lastMessage;
    public static long lastShownTime;

    public static void show(Object content) {
        makeToast(content, 0, Toast.LENGTH_SHORT);
    }

    public static void showLong(Object content) {
        makeToast(content, 0, Toast.LENGTH_LONG);
    }

    public static void showOnce(Object content) {
        if (content != null) {
            // Comparison uses equals, so equal strings or equal resource ids count as the same
            // message. A repeat 1500 ms later is dropped, while one 2000 ms later is shown.
            if (content.equals(lastMessage)) {
                long diff = System.currentTimeMillis() - lastShownTime;
                if (diff < 2_000) return;
            }
        }
        makeToast(content, 0, Toast.LENGTH_SHORT);
        lastShownTime = System.currentTimeMillis();
        lastMessage = content;
    }

    /** 以自定义视图显示一个居中的 TOAST */
    public static void showView(View view, int duration) {
        try {
            Toast toast = new Toast(BaseApp.instance());
            toast.setView(view);
            toast.setDuration(duration);
            toast.setGravity(Gravity.CENTER , 0 , 0);
            SafeToastHandler.hookToast(toast);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public static void makeToast(Object content, int icon, int duration) {
        // Null content or a negative icon shows nothing. Icon 0 means no drawable.
        if (content == null || icon < 0) return;
        TextView view = (TextView) LayoutInflater.from(BaseApp.instance())
                .inflate(R.layout.base__toast, null);
        if (content instanceof Integer) {
            // Integer content is read as a string resource id, not as a number to print.
            view.setText((Integer) content);
        } else {
            view.setText(content.toString());
        }
        view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        // show toast
        showView(view, duration);
    }
}
