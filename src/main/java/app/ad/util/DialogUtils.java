/*
 * Shows the task dialogs: a read-task tip that is throttled and can be turned off per task, a
 * reward notice, and a generic two-button confirmation.
 */
package app.ad.util;

import android.app.Activity;

import app.apktask.ReadTaskTipDialog;
import app.apktask.RewardCoinDialog;
import app.apktask.TwoButtonDialog;
import app.util.Callback;

public class DialogUtils {

    public static void showTipDialog(Activity activity, int taskId, String tip, Callback callback) {
        // A call within 2000 ms of the previous one is dropped silently and its callback never
        // runs; the timestamp sits in the shared MemoryCache under dialogTime, so every caller of
        // this method shares the window.
        if (MemoryCache.getInstance().get("dialogTime") != null) {
            long lastTime = MemoryCache.getInstance().get("dialogTime");
            if (System.currentTimeMillis() - lastTime < 2000) {
                return;
            }
        }
        // The time is stored before the tip-or-skip choice, so a call that skips the dialog also
        // restarts the 2-second window.
        MemoryCache.getInstance().put("dialogTime", System.currentTimeMillis());

        // When the per-task don't-tip flag is set, the callback runs at once and no dialog is
        // shown.
        if (PrefsUtils.getBoolean("READ_TASK_DONT_TIP" + taskId, false)) {
            callback.execute();
        } else {
            ReadTaskTipDialog dialog = new ReadTaskTipDialog(activity);
            dialog.setTaskId(taskId);
            dialog.setContent(tip);
            dialog.setConfirmListener(callback);
            dialog.show();
        }
    }

    public static void showSimpleDialog(Activity activity, int count, String name) {
        RewardCoinDialog dialog = new RewardCoinDialog(activity);
        dialog.setRewardCount(count);
        dialog.setRewardName(name);
        dialog.show();
    }

    public static void showConfirmDialog(Activity activity, String title, String content, String leftButtonText, String rightButtonText, boolean outsideTouchCancelable, Callback cancel, Callback confirm) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitleText(title);
        dialog.setDescText(content);
        dialog.setLeftButtonText(leftButtonText);
        dialog.setRightButtonText(rightButtonText);
        dialog.setOutsideTouchCancelable(outsideTouchCancelable);
        dialog.setLeftListener(cancel);
        dialog.setRightListener(confirm);
        dialog.show();
    }
}
