/*
 * Wraps the internal Handler of a Toast so that exceptions thrown while the toast handles its
 * messages are caught and printed instead of propagating. hookToast reflects into the toast's mTN
 * object and caches the two Field handles on first use. It then swaps that object's mHandler for a
 * wrapper that forwards to the previous handler.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class SafeToastHandler extends Handler {

    public Handler target;

    public SafeToastHandler(Handler target) {
        this.target = target;
    }

    public static Field toastTnField;
    public static Field toastHandlerField;
    public static boolean hookInstalled;

    /** 替换 Toast 内部的 Handler，吞掉其处理消息时抛出的异常 */
    public static void hookToast(Toast toast) {
        // Only API levels 19, 24 and 25 are hooked; on any other level the toast keeps its own
        // handler.
        if (!isHookSupported()) return;
        try {
            // Field lookup runs once, and later calls reuse the cached handles. A failed lookup
            // leaves hookInstalled false, so the next toast tries again.
            if (!hookInstalled) {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
                hookInstalled = true;
            }
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            toastHandlerField.set(tn, new SafeToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isHookSupported() {
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.N_MR1:
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.KITKAT:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            // Guards the whole dispatch, including callbacks posted as Runnables, not just
            // handleMessage.
            super.dispatchMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (target != null) {
            try {
                target.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
