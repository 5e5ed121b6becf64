/*
 * Tracks an in-page reading task that needs both a page count and a countdown of seconds, and
 * draws its status in a widget pinned to the bottom of a parent view. create builds the widget and
 * the timer, but the timer only runs once resumeTimer or onUserActive starts it. onTick pauses the
 * countdown when no activity has been recorded for over 4 s, and onUserActive restarts it from the
 * seconds left. Finishing the countdown, or reading the last page once time is up, leads to
 * showCompleted. release cancels the timer and the handler's pending reminders.
 */
package app.welfare.read;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.check.Action;
import app.helper.DialogHelper;
import app.ui.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.view.DrawableTextView;
import com.meltezo.walk.ad.read.BrowserInnerReadTask;
import com.meltezo.walk.R;

public class ReadProgressTracker {

    /**
     * Called by showCompleted without a null check, so it must be set before the task can
     * complete.
     */
    public CompleteListener completeListener;
    public CountDownTimer timer;
    public Handler handler;
    public Runnable reminderRunnable;
    public Runnable slideRunnable;
    public BaseFragment fragment;
    public DrawableTextView tipView;
    public TextView progressView;

    /**
     * Wall-clock milliseconds of the last recorded activity. It starts at 0, so until onUserActive
     * runs, every idle check sees a gap far over 4000 ms.
     */
    public long lastReadTime;

    public int totalPages;
    public int initialSeconds;
    public int remainingSeconds;
    public int pagesRead;

    /**
     * Set by pauseTimer and cleared only by resumeTimer. onUserActive reads it to decide whether
     * to restart the countdown.
     */
    public boolean paused = false;

    /**
     * While true, onTick may pause the countdown on idle. While false, the timer keeps counting
     * regardless of activity.
     */
    public boolean reading;

    /**
     * Both initialSeconds and remainingSeconds come from foward. attachView runs before
     * createTimer because it needs fragment, and it also creates the handler that the reminders
     * post to.
     */
    public static ReadProgressTracker create(BrowserInnerReadTask fragment, ViewGroup pv, int totalPages, int time, int foward) {
        ReadProgressTracker tracker = new ReadProgressTracker();
        tracker.fragment = fragment;
        tracker.totalPages = totalPages;
        tracker.initialSeconds = foward;
        tracker.remainingSeconds = foward;
        tracker.attachView(pv);
        tracker.createTimer(tracker.initialSeconds);
        return tracker;
    }

    /**
     * Counts a page only while below totalPages, so extra calls after the goal are ignored.
     * Example: with totalPages 3 and pagesRead 2, the count becomes 3, and completion fires here
     * only if remainingSeconds is already 0. Otherwise onFinish completes the task later through
     * scheduleReminder.
     */
    public void onPageRead() {
        if (pagesRead < totalPages) {
            pagesRead++;
            refreshProgressText();
        } else {
            return;
        }
        if (pagesRead == totalPages) {
            if (remainingSeconds == 0) {
                showCompleted();
            }
        }
    }

    /**
     * CountDownTimer.start runs from the full duration given at construction, so onUserActive
     * builds a new timer with the remaining seconds before calling this.
     */
    public void resumeTimer() {
        if (timer != null) {
            paused = false;
            timer.start();
        }
    }

    public void showCompleted() {
        // Skipped when the host activity is gone, so the listener is not notified in that case.
        if (fragment.getHostActivity() != null) {
            tipView.setText("恭喜，已完成任务！");
            tipView.setGravity(Gravity.CENTER);
            progressView.setVisibility(View.GONE);
            completeListener.onComplete();
        }
    }

    public CountDownTimer createTimer(int seconds) {

        // Counts seconds*1000 ms in 1000 ms ticks and replaces the timer field. The returned
        // instance is not started here.
        timer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division truncates. For example, 14600 ms left shows as 14 seconds.
                remainingSeconds = ((int) (l / 1000));
                refreshTipText();
                // Over 4000 ms since the last activity counts as idle, but only while reading is
                // set.
                if (System.currentTimeMillis() - lastReadTime > 4000) {
                    if (reading) {
                        pauseTimer(timer);
                        scheduleSlideReminder();
                    }
                }
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                refreshTipText();
                scheduleReminder();
            }
        };
        return timer;
    }

    /**
     * With both goals met, it notifies onCancel at once. Otherwise a confirm dialog warns that the
     * reward will be lost, and only its positive action calls onConfirm. The negative action is
     * null and leaves the tracker running. In either path, release runs only if a listener was
     * given.
     */
    public void requestExit(ExitListener listener) {
        if (pagesRead >= totalPages && remainingSeconds <= 0) {
            if (listener != null) {
                listener.onCancel();
                release();
            }
        } else {
            DialogHelper.showConfirmDialog(fragment, "温馨提示", "还未达到任务要求，现在退出将无法获得奖励，确定退出么", "仍要退出", "继续领奖", true, new Action() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConfirm();
                        release();
                    }
                }
            }, null);
        }
    }

    /**
     * With every page read, the task completes immediately. Otherwise it posts one reminder 10 s
     * later, which does not repeat itself.
     */
    public void scheduleReminder() {
        if (pagesRead == totalPages) {
            showCompleted();
        } else {

            reminderRunnable = new Runnable() {
                @Override
                public void run() {
                    long current = System.currentTimeMillis();
                    if (pagesRead < totalPages) {
                        // When the reminder fires more than 9000 ms after the last activity,
                        // lastReadTime moves forward by 10000 ms. For example, a 12000 ms gap
                        // becomes 2000 ms, so the next idle checks restart from a shorter gap.
                        if (current - lastReadTime > 9000) {
                            lastReadTime = lastReadTime + 10000;
                            ToastUtil.show("需要点击阅读" + totalPages + "篇才能完成任务哦~");
                        }
                    }

                }
            };
            if (handler != null) {
                handler.postDelayed(reminderRunnable, 10000);
            }
        }
    }

    /**
     * Nulling handler makes later scheduleReminder or scheduleSlideReminder calls post nothing.
     * pauseTimer also sets paused, so a later onUserActive can still rebuild and start a timer.
     */
    public void release() {
        if (handler != null) {
            if (reminderRunnable != null) {
                handler.removeCallbacks(reminderRunnable);
                reminderRunnable = null;
            }
        }
        if (handler != null) {
            if (slideRunnable != null) {
                handler.removeCallbacks(slideRunnable);
                slideRunnable = null;
            }
        }
        handler = null;
        pauseTimer(timer);
    }

    /**
     * Posted 10 s after an idle pause. The toast shows only if activity has been absent for more
     * than 14000 ms by then.
     */
    public void scheduleSlideReminder() {
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                long current = System.currentTimeMillis();
                if (current - lastReadTime > 14000) {
                    ToastUtil.show("滑动并阅读一段时间即可完成任务哦~");
                }
                if (handler != null && slideRunnable != null) {
                    handler.removeCallbacks(slideRunnable);
                }
            }
        };
        if (handler != null) {
            handler.postDelayed(slideRunnable, 10000);
        }
    }

    public void attachView(ViewGroup pv) {
        // Inflated with a null root, so the bottom-aligned RelativeLayout params are supplied
        // explicitly in addView.
        View layout = LayoutInflater.from(fragment.getHostActivity()).inflate(R.layout.progress_widget, null);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        pv.addView(layout, params);
        tipView = layout.findViewById(R.id.tips);
        progressView = layout.findViewById(R.id.progress);
        refreshTipText();
        refreshProgressText();
        // The no-arg Handler binds to the looper of the calling thread, so create must run on a
        // thread that has one.
        handler = new Handler();
    }

    public void refreshProgressText() {
        if (progressView != null) {
            // Shows pagesRead/totalPages with the read count colored, for example 2/5.
            progressView.setText(Html.fromHtml("<font color = \"#F9ECC7\">" + pagesRead + "</font>/" + totalPages));
        }
    }

    public void refreshTipText() {
        if (tipView != null) {
            tipView.setText(Html.fromHtml("还需阅读 <font color = \"#F9ECC7\">" + remainingSeconds + "</font>秒并阅读<font color = \"#F9ECC7\">" + totalPages + "</font>篇内容即可完成任务"));
        }
    }

    /**
     * Marks the tracker paused even when there is no timer to cancel.
     */
    public void pauseTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
        paused = true;
    }

    /**
     * Always records the timestamp. If paused with seconds left, it rebuilds and starts the
     * countdown. If paused at zero, it schedules the completion reminder and stays paused. When
     * not paused, only the timestamp changes.
     */
    public void onUserActive(long timestamp) {
        lastReadTime = timestamp;
        if (paused && remainingSeconds != 0) {
            createTimer(remainingSeconds);
            resumeTimer();
        } else if (paused && remainingSeconds == 0) {
            scheduleReminder();
        }
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public void setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    public interface CompleteListener {
        void onComplete();
    }


    public interface ExitListener {
        void onConfirm();

        void onCancel();
    }
}
