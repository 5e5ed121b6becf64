/*
 * Runs a browser reading task for a HomeWelfare screen. startReadTask optionally shows a guide
 * dialog, opens the URL and starts a timer that marks the required seconds as reached. A callback
 * registered on the welfare screen then reports the task or shows a toast. Other fragment types
 * are ignored.
 */
package app.welfare.read;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import app.check.Action;
import app.check.FragmentUtils;
import app.helper.BrowserOpener;
import app.lazy.LazyHolder;
import app.net.api.TaskApi;
import app.ui.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.ChMmkv;
import com.android.base.view.Overlay;
import com.meltezo.walk.controller.home.HomeWelfare;
import com.meltezo.walk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ReadTaskStarter {

    /**
     * Lazily supplies a new ReadTaskStarter and ignores the Bundle argument.
     */
    public static LazyHolder<ReadTaskStarter> CREATOR = new LazyHolder<ReadTaskStarter>() {

        @Override
        public ReadTaskStarter create(Bundle args) {
            return new ReadTaskStarter();
        }
    };


    /**
     * Bound to the looper of the thread that constructs the starter. It posts and removes the
     * per-task timer runnable.
     */
    public Handler handler = new Handler();


    public void startReadTask(BaseFragment fragment, String url, String seconds, String task_id) {
        // Each call has its own flag and runnable, so overlapping tasks do not share state.
        final AtomicBoolean taskReached = new AtomicBoolean(false);
        final Runnable r = () -> taskReached.set(true);
        if (fragment instanceof HomeWelfare) {
            HomeWelfare welfare = (HomeWelfare) fragment;
            // Runs only when taskLoaded is set, which happens after the URL is opened. It reports
            // when the timer has already fired, otherwise it shows a toast. It then clears
            // taskLoaded, so a second invocation does nothing.
            welfare.setCallback(() -> {
                if (welfare.taskLoaded) {
                    if (taskReached.get()) {
                        TaskApi.getInstance().reportReadTask(task_id)
                                .subscribe(new ReadRewardCallback(this, welfare.getDisposables(), welfare));
                    } else {
                        ToastUtil.show("未达到任务要求哦~");
                    }
                    welfare.taskLoaded = false;
                }
                // Removing r stops a pending timer from marking the task reached after the outcome
                // has been decided.
                handler.removeCallbacks(r);
            });
            // The flag is stored per task id, for example under read_guide_dont_tip7 for task id
            // 7.
            boolean guideNoTip = ChMmkv.getBoolean("read_guide_dont_tip" + task_id, false);
            if (guideNoTip) {
                BrowserOpener.openUrl(url);
                welfare.taskLoaded = true;
                // Seconds must parse as a long, or parseLong throws NumberFormatException. For
                // example, 30 gives a 30000 ms delay.
                handler.postDelayed(r, Long.parseLong(seconds) * 1000);
            } else {
                showReadGuide(fragment, () -> {
                    welfare.taskLoaded = true;
                    BrowserOpener.openUrl(url);
                    handler.postDelayed(r, Long.parseLong(seconds) * 1000);
                }, seconds, task_id);
            }
        }
    }


    public static void showReadGuide(BaseFragment fragment, Action onSure, String seconds, String task_id) {
        // Does nothing for an inactive fragment, so onSure never runs and the URL is not opened.
        if (FragmentUtils.isActive(fragment)) {
            Overlay overlay = Overlay.newInstance(R.layout.dialog_read_guide).setCancelable(false);
            overlay.setViewCreatedListener((which, v) -> {
                ((TextView) v.findViewById(R.id.title)).setText("温馨提示");
                ((TextView) v.findViewById(R.id.message)).setText("跳转浏览器，认真阅读" + seconds + "秒即可获得奖励!");
                TextView dontTip = v.findViewById(R.id.read_guide_dont_tip);
                // Toggles the checkbox state and swaps its icon. Nothing is saved until the right
                // button is pressed.
                dontTip.setOnClickListener(v1 -> {
                    dontTip.setSelected(!dontTip.isSelected());
                    dontTip.setCompoundDrawablesWithIntrinsicBounds(dontTip.isSelected() ? R.mipmap.icon_checkbox_checked : R.mipmap.icon_checkbox_uncheck, 0, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
                v.findViewById(R.id.right).setOnClickListener(v1 -> {
                    // Saves the skip flag only if the checkbox is visible and checked. It
                    // dismisses the overlay before running onSure.
                    if (dontTip.isShown() && dontTip.isSelected()) {
                        ChMmkv.edit().putBoolean("read_guide_dont_tip" + task_id, true).commit();
                    }
                    Overlay.dismissIfAdded(which);
                    if (onSure != null) {
                        onSure.run();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
                // Dismisses the overlay without running onSure, so taskLoaded stays unset and no
                // timer is posted.
                v.findViewById(R.id.left).setOnClickListener(v12 -> {
                    Overlay.dismissIfAdded(which);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v12);
                });
            });
            overlay.show(fragment.getHostActivity());
        }
    }


}
