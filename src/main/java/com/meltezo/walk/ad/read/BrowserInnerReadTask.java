/*
 * Browser page that runs a timed ad-reading task in one of two modes, chosen by taskType. With a
 * positive taskType, a ReadProgressTracker built in onInit owns timing and completion, and
 * onPageLoaded reports each new page the user reaches after a 2-second grace period. Otherwise a
 * Handler runnable marks the task done after duration seconds, while a CountDownTimer fills the
 * round progress bar and reveals the completion button. Back and close presses go through
 * exitTask, whose outcome depends on the mode, on taskCompleted and on whether position is empty.
 * onDestroyView cancels the pending work.
 */
package com.meltezo.walk.ad.read;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.check.StringUtils;
import app.ui.AdViewUtils;
import app.ui.SpanBuilder;
import app.ui.ToastUtil;
import app.base.core.web.AppWebViewClient;
import app.helper.ColorPalette;
import app.helper.TimerUtils;
import app.helper.UrlRouter;
import app.tracking.ClickTracker;
import app.welfare.read.ReadProgressTracker;

import com.android.base.view.ColorfulButton;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.view.RoundProgressBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 直客广告阅读任务页
 */
public class BrowserInnerReadTask extends Browser {
    /**
     * In tracker mode, holds the URL of the first page that finished loading; loading that URL
     * again is never counted as a page read.
     */
    public String startUrl;
    /**
     * Works as a set of URLs already reported, so each page counts once during the view's
     * lifetime.
     */
    public Map<String, String> reportedUrls = new HashMap<>();
    public String position;
    public String statsSource;
    public int rewardId;
    public Handler handler = new Handler();
    public int duration, tickCount = 0;
    public Runnable timeoutRunnable;
    public long startTime;
    public ColorfulButton readButton;
    public ColorfulButton completeButton;
    public RoundProgressBar roundProgressBar;
    public CountDownTimer countDownTimer;
    public boolean hasSubTask;
    public int taskType;
    public ReadProgressTracker taskManager;
    /**
     * Stays true for the first 2 s in tracker mode; while it is true, loaded pages are not
     * counted.
     */
    public boolean pageReady = true;
    public ImageView hintIcon;
    public long lastReportTime;
    public boolean taskCompleted;
    public boolean firstPage = true;

    public static BrowserInnerReadTask newInstance(String url, int duration,
                                                   String adId, String from, int id, int taskType) {
        BrowserInnerReadTask browser = new BrowserInnerReadTask();
        browser.url = url;
        browser.duration = duration;
        browser.position = adId;
        browser.statsSource = from;
        browser.rewardId = id;
        browser.taskType = taskType;
        // A taskType of 0 or less selects the fixed timer mode; 1 or more selects the tracker
        // mode.
        browser.hasSubTask = taskType > 0;
        return browser;
    }

    /**
     * An empty position closes at once. In tracker mode, the tracker's exit prompt decides, and
     * both answers destroy the WebView and close. In timer mode before completion, startTime
     * begins at zero, so the first press shows a keep-reading toast and starts a 10-second window,
     * and a second press inside that window closes.
     */
    public final void exitTask() {
        if (StringUtils.isEmpty(position)) {
            close();
        } else {
            if (hasSubTask) {
                // taskManager is non-null here, because onInit creates it exactly when hasSubTask
                // is true and position is non-empty, which are the conditions for reaching this
                // branch.
                taskManager.requestExit(new ReadProgressTracker.ExitListener() {
                    @Override
                    public void onConfirm() {
                        if (webView != null) {
                            webView.destroy();
                        }
                        close();
                    }

                    @Override
                    public void onCancel() {
                        if (webView != null) {
                            webView.destroy();
                        }
                        close();
                    }
                });
            } else if (!taskCompleted) {
                if (System.currentTimeMillis() - startTime < 10 * 1000) {
                    close();
                } else {
                    ToastUtil.show("继续阅读即可获得奖励");
                    startTime = System.currentTimeMillis();
                }
            } else {
                close();
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        // Goes back inside the WebView when it has history. The first time, the close button is
        // looked up and wired to exitTask, so the user can still leave after going back. Returning
        // true always consumes the press.
        if (webView.canGoBack()) {
            webView.goBack();
            if (closeButton == null) {
                closeButton = actionBar.findView(R.id.close_button);
                closeButton.setEnabled(true);
                closeButton.setOnClickListener(v -> {
                    exitTask();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                AdViewUtils.show(closeButton);
            }
        } else {
            exitTask();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!taskCompleted && StringUtils.isNotEmpty(position)) {
            ToastUtil.show("未达到任务要求哦~");
        }

        // Removing timeoutRunnable and dropping the handler stop a pending completion from firing
        // after the view is gone.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        TimerUtils.cancelTimer(countDownTimer);
        reportedUrls.clear();

    }

    @Override
    public void onInit() {
        //关闭顶部导航栏
        hideNav = true;
        super.onInit();
        //左上角关闭按钮点击
        getActionBar().setLeftClick(v -> {
            exitTask();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //倒计时
        readButton = (ColorfulButton) findViewById(R.id.task_reward);
        completeButton = (ColorfulButton) findViewById(R.id.task_complete);
        hintIcon = (ImageView) findViewById(R.id.hint_icon);
        roundProgressBar = (RoundProgressBar) findViewById(R.id.progress);
        roundProgressBar.setMax(duration);


        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                getActionBar().setTitle(StringUtils.truncate(title, 9, "", ""));
            }
        });


        webView.setWebViewClient(new AppWebViewClient(webView) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                onPageLoaded(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (UrlRouter.openUrl(BrowserInnerReadTask.this, url, false)) {
                    return true;
                }
                if (!UrlRouter.isHttpUrl(url) && !url.startsWith("ne://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //拦截页面跳转，跳转到第三方app
                    return true;
                }
                return super.shouldOverrideUrlLoading(BrowserInnerReadTask.this.webView, url);
            }
        });


        // The 2 s delay lets the landing page settle before pages count as reads. With an empty
        // position no tracker is created, and onPageLoaded then skips the tracker call through its
        // null check.
        if (hasSubTask) {
            //2s加载时长
            new Handler().postDelayed(() -> pageReady = false, 2000);
            if (StringUtils.isEmpty(position)) return;
            taskManager = ReadProgressTracker.create(this, (ViewGroup) findViewById(R.id.browser_task),
                    taskType, rewardId, duration);
            // The tracker reports completion here; taskCompleted then lets exitTask and
            // onDestroyView treat the task as done.
            taskManager.setCompleteListener(new ReadProgressTracker.CompleteListener() {
                @Override
                public void onComplete() {
                    taskCompleted = true;
                    setDefaultCloseResult();
                }
            });
            taskManager.setReading(false);
            taskManager.onUserActive(System.currentTimeMillis());
            taskManager.resumeTimer();
        } else {
            // The promotional hint appears for 3 seconds only when a position is set; the timers
            // below run in either case.
            if (StringUtils.isNotEmpty(position)) {
                AdViewUtils.show(readButton);
                AdViewUtils.show(hintIcon);
                AdViewUtils.show(roundProgressBar);
                AdViewUtils.show(findViewById(R.id.circle_border));
                ToastUtil.show("认真阅读" + duration + "秒即可领取奖励!");
                readButton.setText("认真阅读" + duration + "秒即可领取奖励!");
                getContentView().postDelayed(() -> {
                    AdViewUtils.hide(readButton);
                    AdViewUtils.hide(hintIcon);
                }, 3000);
            }
            // Completion comes from this runnable after duration seconds, separately from the
            // CountDownTimer, which only drives the visuals.
            timeoutRunnable = () -> {
                setDefaultCloseResult();
                taskCompleted = true;
            };
            handler.postDelayed(timeoutRunnable, duration * 1000);
            // Runs 200 ms past duration with 1 s ticks; duration 15 gives a 15.2 s timer. Each
            // tick raises the round bar, whose max is duration, by one, and onFinish sets it to
            // duration so the bar ends full whatever the tick count.
            countDownTimer = new CountDownTimer(duration * 1000 + 200, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getContentView().post(new Runnable() {
                        @Override
                        public void run() {
                            roundProgressBar.setProgress(tickCount++);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    if (StringUtils.isNotEmpty(position)) {
                        AdViewUtils.showWithHint(completeButton, hintIcon);
                    }
                    // The span starts at index 6, past the five-character first line and its
                    // newline, so only the second line is orange and 11 in absolute size.
                    String value = "任务已完成\n返回游戏即可领取奖励";
                    completeButton.setText(SpanBuilder.create(value)
                            .applyForegroundColor(ColorPalette.orange, 6, value.length())
                            .applyAbsoluteSize(11, 6, value.length()).getSpannable());
                    roundProgressBar.setProgress(duration);
                }
            }.start();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.browser_task;
    }

    /**
     * Reads the WebView's current URL rather than the callback argument. A page counts only after
     * the grace period, when it differs from startUrl, has not been reported, and loads more than
     * 1 s after the last report. Example: start at A; B at 3 s counts; C at 3.5 s is skipped
     * without being recorded, so C can still count on a later load.
     */
    public void onPageLoaded(WebView webView, String url) {
        String newUrl = webView.getUrl();
        if (hasSubTask && firstPage) {
            startUrl = newUrl;
            firstPage = false;
        }
        if (hasSubTask) {
            if (!pageReady && !newUrl.equals(startUrl)) {
                if (!reportedUrls.containsKey(newUrl)) {
                    if (System.currentTimeMillis() - lastReportTime > 1000) {
                        reportedUrls.put(newUrl, newUrl);
                        if (taskManager != null) taskManager.onPageRead();
                        lastReportTime = System.currentTimeMillis();
                        ClickTracker.trackClickWithTask("直客广告", "二跳",
                                StringUtils.isEmpty(position) ? "首页插屏" : String.valueOf(position),
                                statsSource);
                    }
                }
            }
        }
    }
}
