/*
 * Shows a reading-task bar inside the caller's ViewGroup and reports completion through
 * FinishListener once both the reading time and the page count reach their targets. create
 * inflates the bar and builds a CountDownTimer, and resumeTimer starts it. The host reports pages
 * through onPageRead and user activity through onUserActive. Every tick pauses the timer after
 * more than 4 seconds without activity, and onUserActive restarts it from secondsLeft, while a
 * Handler posts delayed reminder toasts. tryExit asks for confirmation while the task is
 * unfinished, and cleanup stops the timer, the posted runnables and the progress animator.
 */
package app.apktask;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.ad.util.DialogUtils;
import app.util.Callback;
import app.util.ToastUtils;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.view.SDKDrawableTextView;

public class ReadProgressView {
    /**
     * Chooses between the two message sets in updateInfoText and showCompleted.
     */
    private boolean hasCoinReward;
    SDKDrawableTextView infoView;
    private TextView counterView;
    private FinishListener finishListener;
    private View rootView;
    /**
     * Never goes above pageCount, because onPageRead stops counting there.
     */
    private int pagesRead;
    private Activity activity;
    private int pageCount;
    private int durationSeconds;
    /**
     * Whole seconds still to read, taken from each tick and set to 0 by onFinish; onUserActive
     * rebuilds the timer from this value.
     */
    private int secondsLeft;
    /**
     * Set by cancelAndPause and cleared by resumeTimer; onUserActive only restarts anything while
     * it is true.
     */
    boolean timerPaused = false;
    private CountDownTimer timer;
    private String rewardSuffix;
    /**
     * When false, ticks never pause the countdown, whatever lastReadTime holds.
     */
    private boolean tickEnabled = true;
    private int coinReward;
    private Handler handler;
    private Runnable checkRunnable;
    private Runnable idleRunnable;
    /**
     * Wall-clock milliseconds of the last activity passed to onUserActive; every idle test
     * measures from here.
     */
    private long lastReadTime;
    private ValueAnimator vAnimator;
    /**
     * Set by startProgressAnimation, and only used to choose message wording.
     */
    private boolean timeBased;

    /**
     * The countdown is built here and starts when the caller calls resumeTimer. lastReadTime stays
     * 0 until onUserActive runs, so the first tick pauses the timer unless tickEnabled is false.
     */
    public static ReadProgressView create(Activity activity, ViewGroup vg,
        int pageCount, int coinCount, int duration) {
        ReadProgressView readProgressView = new ReadProgressView();
        readProgressView.activity = activity;
        readProgressView.pageCount = pageCount;
        readProgressView.durationSeconds = duration;
        readProgressView.secondsLeft = duration;
        readProgressView.coinReward = coinCount;
        readProgressView.inflateView(vg);
        readProgressView.startCountdown(readProgressView.durationSeconds);
        return readProgressView;
    }

    /**
     * Calls beyond pageCount do nothing. Completion fires here only if the countdown is already at
     * 0; otherwise the timer's onFinish handles it. Example: pageCount 3 and secondsLeft 0, so the
     * third call runs showCompleted.
     */
    public void onPageRead() {
        if (pagesRead < pageCount) {
            pagesRead++;
            updatePageText();
            if (pagesRead == pageCount && secondsLeft == 0) {
                showCompleted();
            }
        }
    }

    /**
     * The bar fills from 0 to 1000 over 31 seconds whatever the countdown length, and b is stored
     * as timeBased.
     */
    public void startProgressAnimation(boolean b) {
        timeBased = b;
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pb_progress_read);
        progressBar.setMax(1000);
        final View vProgressRead = rootView.findViewById(R.id.rl_progress_read);
        vProgressRead.setVisibility(View.VISIBLE);
        // seekBarInfo is the same view held in infoView, so this styling also applies to the
        // countdown and completion messages.
        AppCompatTextView tvInfo = (AppCompatTextView) rootView.findViewById(R.id.seekBarInfo);
        tvInfo.setGravity(Gravity.CENTER);
        tvInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvInfo.requestLayout();
        tvInfo.setTextColor(Color.parseColor("#101010"));
        tvInfo.setTextSize(14);
        vAnimator = ValueAnimator.ofFloat(0, 1000);
        vAnimator.setDuration(31000);
        vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float values = (float) animation.getAnimatedValue();
                progressBar.setProgress((int) values);
            }
        });
        vAnimator.start();
    }

    public void setHasCoinReward(boolean has) {
        hasCoinReward = has;
    }

    /**
     * CountDownTimer.start always counts from the length the timer was built with, so onUserActive
     * builds a new timer from secondsLeft before calling this.
     */
    public void resumeTimer() {
        if (timer == null) {
            return;
        }
        timerPaused = false;
        timer.start();
    }

    /**
     * finishListener is called without a null check, so setFinishListener has to run before either
     * goal can complete.
     */
    private void showCompleted() {
        if (activity == null) {
            return;
        }
        if (hasCoinReward) {
            if (timeBased) {
                infoView.setText("恭喜，已完成！");
            } else {
                infoView.setText("恭喜，已完成任务！");
            }
        } else {
            // Without hasCoinReward, the message shows coinReward followed by rewardSuffix, with a
            // coin icon at its start.
            infoView.setText(Html.fromHtml("恭喜," + "已获得" + "<font color = \"#F9ECC7\">"
                + coinReward + "</font>" + rewardSuffix));
            Drawable img = activity.getResources().getDrawable(R.mipmap.sdk_box_gold_icon);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set here from
            // its minimum size.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            infoView.setCompoundDrawablePadding(10);
            infoView.setCompoundDrawables(img, null, null, null);
        }
        infoView.setGravity(Gravity.CENTER);
        counterView.setVisibility(View.GONE);
        finishListener.onFinish();
    }

    private CountDownTimer startCountdown(int duration) {
        // Each call replaces the timer field. Example: 25 seconds gives 25 000 ms with a tick
        // every 1000 ms.
        timer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 4500 ms left shows 4 seconds.
                secondsLeft = (int) (millisUntilFinished / 1000);
                updateInfoText();
                long now = System.currentTimeMillis();
                // pause the countdown once the user has been idle for more than 4 seconds
                if (now - lastReadTime > 4000 && tickEnabled) {
                    // Once cancelled, the countdown only resumes through onUserActive, which
                    // rebuilds it from secondsLeft.
                    cancelAndPause(timer);
                    scheduleIdleCheck();
                }
            }

            @Override
            public void onFinish() {
                // The last tick can arrive with a second or more still left, so the zero is set
                // here before the text is redrawn.
                secondsLeft = 0;
                updateInfoText();
                scheduleReadCheck();
            }
        };
        return timer;
    }

    /**
     * The task is unfinished while either goal is unmet. Confirming runs onConfirm then cleanup,
     * and the other button does nothing, so the user stays. With a null listener, cleanup runs in
     * neither branch.
     */
    public void tryExit(final ExitListener listener, boolean hasPageRequirement) {
        if (pagesRead < pageCount || secondsLeft > 0) {
            String message = hasPageRequirement ? "还未达到要求，现在退出将无法获得奖励，确定退出么" : "还未达到任务要求，确定退出吗";
            DialogUtils
                .showConfirmDialog(activity, "温馨提示", message, "仍要退出", "继续领奖",
                    true, new Callback() {
                        @Override
                        public void execute() {
                            if (listener != null) {
                                listener.onConfirm();
                                cleanup();
                            }
                        }
                    }, new Callback() {
                        @Override
                        public void execute() {
                        }
                    });
            return;
        }
        if (listener != null) {
            listener.onCancel();
            cleanup();
        }
    }

    /**
     * With all pages read, completion happens at once. Otherwise one check runs 10 seconds later
     * and shows a toast that names pageCount if pages are still short and no activity came for
     * over 9 seconds.
     */
    private void scheduleReadCheck() {
        if (pagesRead == pageCount) {
            showCompleted();
        } else {
            checkRunnable = new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    if (pagesRead < pageCount && now - lastReadTime > 9000) {
                        // Example: with lastReadTime T, a check at T + 12 000 shows the toast and
                        // moves lastReadTime to T + 10 000.
                        lastReadTime += 10000;
                        ToastUtils.showShortToast(
                            "需要点击阅读" + pageCount + "篇才能完成任务哦~");
                    }
                }
            };
            // handler is null after cleanup, so no check is posted then.
            if (handler != null) {
                handler.postDelayed(checkRunnable, 10000);
            }
        }
    }

    /**
     * Dropping the handler makes later scheduleReadCheck and scheduleIdleCheck calls post nothing,
     * and cancelAndPause also marks the timer paused.
     */
    public void cleanup() {
        if (handler != null && checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
            checkRunnable = null;
        }
        if (handler != null && idleRunnable != null) {
            handler.removeCallbacks(idleRunnable);
            idleRunnable = null;
        }
        handler = null;
        cancelAndPause(timer);
        if (vAnimator != null) {
            vAnimator.cancel();
            vAnimator = null;
        }
    }

    /**
     * Posts one check 10 seconds later that shows a toast if no activity came for over 14 seconds.
     * Each call replaces idleRunnable, so cleanup can remove only the latest one.
     */
    void scheduleIdleCheck() {
        idleRunnable = new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                if (now - lastReadTime > 14000) {
                    ToastUtils.showShortToast("滑动并阅读一段时间即可完成任务哦~");
                }
                if (handler != null && idleRunnable != null ) {
                    handler.removeCallbacks(idleRunnable);
                }
            }
        };
        if (handler != null) {
            handler.postDelayed(idleRunnable, 10000);
        }
    }

    private void inflateView(ViewGroup parent) {
        // With a null parent the XML root's layout params are dropped, so the RelativeLayout
        // params below pin the bar to the bottom of the parent.
        rootView = LayoutInflater.from(activity)
            .inflate(R.layout.__read_new_seekbar_sdk, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        parent.addView(rootView, params);
        infoView = rootView.findViewById(
            R.id.seekBarInfo);
        counterView = rootView.findViewById(
            R.id.seekBarCounter);
        // create runs this before any setter, so the first text uses hasCoinReward false; the next
        // tick redraws it with the set value.
        updateInfoText();
        updatePageText();
        // new Handler() binds to the calling thread's Looper, so create has to run on a thread
        // that has one, normally the main thread.
        handler = new Handler();
    }

    private void updatePageText() {
        if (counterView != null) {
            // With pageCount 0 the counter is hidden; otherwise it reads, for example, 2/5, with
            // the read count colored.
            if (pageCount == 0) {
                counterView.setVisibility(View.GONE);
            } else {
                counterView.setText(Html.fromHtml("<font color = \"#F9ECC7\">" + pagesRead + "</font>/" + pageCount));
            }
        }
    }

   /**
    * The message is chosen from hasCoinReward, pageCount and timeBased, and every variant shows
    * secondsLeft; pageCount is shown only when it is not 0 or hasCoinReward is false.
    */
   private void updateInfoText() {
        if (infoView != null) {
            if (hasCoinReward) {
                if (pageCount == 0) {
                    if (timeBased) {
                        infoView.setText(Html.fromHtml(" <font color = \"#FF0000\">" + secondsLeft + "</font>" + "秒后即可获得奖励"));
                    } else {
                        infoView.setText(Html.fromHtml("还需阅读 <font color = \"#FC3B40\">" + secondsLeft + "</font>" + "秒即可完成任务"));
                    }
                } else {
                    infoView.setText(Html.fromHtml("还需阅读 <font color = \"#FC3B40\">" + secondsLeft + "</font>" + "秒并阅读<font color = \"#F9ECC7\">" + pageCount + "</font>" + "篇内容即可完成任务"));
                }

            } else {
                infoView.setText(Html.fromHtml("还需阅读 <font color = \"#FC3B40\">" + secondsLeft + "</font>" + "秒并阅读<font color = \"#F9ECC7\">" + pageCount + "</font>" + "篇内容即可获得奖励"));
            }
        }
    }

    private void cancelAndPause(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
        // The flag is set even when no timer exists, so a later onUserActive still tries to
        // restart.
        timerPaused = true;
    }

    public void onUserActive(long lastActiveTime) {
        lastReadTime = lastActiveTime;
        // Example: paused with 12 seconds left, a new 12-second timer is built and started. When
        // not paused, only the time is recorded.
        if (timerPaused && secondsLeft != 0) {
            startCountdown(secondsLeft);
            resumeTimer();
        } else if (timerPaused && secondsLeft == 0) {
            // timerPaused stays true in this branch, so every later call also runs
            // scheduleReadCheck.
            scheduleReadCheck();
        }
    }

    public void setTickEnabled(boolean enabled) {
        tickEnabled = enabled;
    }

    public void setRewardSuffix(String suffix) {
        rewardSuffix = suffix;
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    /**
     * Called from showCompleted, each time completion is reached.
     */
    public interface FinishListener {

        void onFinish();
    }

    /**
     * onConfirm runs when the user chooses to leave an unfinished task, and onCancel when tryExit
     * finds both goals met.
     */
    public interface ExitListener {

        void onConfirm();

        void onCancel();
    }
}
