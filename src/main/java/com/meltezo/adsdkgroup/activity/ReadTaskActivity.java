/*
 * Shows a reading-task web page and grants a reward once the user has read long enough.
 * onViewReady takes a ReadTask from the intent and picks one of two modes. When openType is not 2,
 * a handler runnable calls submitReward after readSeconds; with twiceJump it is armed only by the
 * first navigation or page finish after five seconds. When openType is 2, a ReadProgressView panel
 * runs the timer, driven by upward swipes or running on its own, and calls submitReward when it
 * finishes. In reward mode, a close countdown notifies the video reward listener kept in
 * MemoryCache instead.
 */
package com.meltezo.adsdkgroup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.apktask.ReadProgressView;
import app.apktask.TaskWallDialog;
import app.util.Callback;
import app.check.StringUtils;
import app.util.ToastUtils;
import app.ad.listener.IndexListener;
import app.ad.util.DeepLinkHandler;
import app.ad.util.MemoryCache;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.ReadTask;
import com.meltezo.adsdkgroup.model.video.CAdRewardZK;
import com.meltezo.adsdkgroup.utils.Ui;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class ReadTaskActivity extends BrowserBaseActivity {
    public boolean isRewardMode;
    public boolean isTaskMode;
    public ReadTask task;
    public Handler handler;
    public Runnable timeoutTask;
    public String detail, title;
    public Runnable hintTask;
    public boolean useDialog;
    public boolean hintShown;
    public boolean twiceJump;
    public boolean rewarded;
    public boolean delayStarted;
    /**
     * Starts true and is set false five seconds after onViewReady in non-dialog mode; only while
     * it is false can a navigation arm the twiceJump timer.
     */
    public boolean delayPassed = true;
    /**
     * Starts true and is set false three seconds after onViewReady in dialog mode; new pages count
     * as read only once it is false.
     */
    public boolean dialogDelayPassed = true;

    /**
     * Largest vertical scroll offset seen since the last accepted page finish, used for the
     * percent-read figure in the "open" hit.
     */
    public int scrollY;
    /**
     * Page body height in pixels, as reported through the JavaScript bridge; it stays 0 until a
     * report arrives.
     */
    public int contentHeight;
    public int jumpTimes;
    public int readTime;
    public String rewardGoldText;
    public float touchDownY;
    public ReadProgressView rewardPanel;
    public String adId;
    public int hintDelay;
    public int readSeconds;
    /**
     * Seconds left on the close countdown; it stays 0 unless showCloseTimeView sets it to 31.
     */
    public int countdown;
    public String creditName;
    /**
     * Set when a reward request is sent or when the close countdown ends; blocks any later
     * submitReward and lets the close button exit at once.
     */
    public boolean submitting;

    /**
     * Time of the last accepted page finish; it is 0 before the first one, so the first page sends
     * no "open" hit.
     */
    public long pageStartTime;

    public String currentUrl;
    /**
     * Used as a set of URLs already counted as page reads in dialog mode, so a revisit is not
     * counted twice.
     */
    public Map<String, String> trackedUrls = new HashMap<>();
    public long lastTrackTime;
    public boolean firstPage = true;
    public String firstUrl;
    public long lastExternalOpenTime;
    public long lastFinishTime;

    /**
     * Running sum of vertical swipe distances, where positive values mean the finger moved up.
     */
    public float touchAccum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        task = (ReadTask) getIntent().getSerializableExtra("data");
        isTaskMode = getIntent().getBooleanExtra("isTask", false);
        // The return is needed because every later line dereferences task.
        if (task == null) {
            finish();
            return;
        }
        isRewardMode = getIntent().getBooleanExtra("isReward", false);
        adId = task.adId + "";
        url = task.clkUrl;
        // openType 2 selects the progress-panel (dialog) mode; any other value selects the
        // handler-timer mode.
        useDialog = task.openType == 2;
        detail = task.detail;
        title = task.title;
        twiceJump = task.twiceJump;
        jumpTimes = task.jumpTimes;
        // Fixed 3-second hint delay; the hint toast shows readTime - hintDelay, so readTime 10
        // gives 7 seconds.
        hintDelay = 3;
        readTime = task.readTime;
        rewardGoldText = task.rewardGold + "";
        readSeconds = task.readTime;
        creditName = task.creditName;
        // Adds a 50dp bottom margin under the web view; the cast requires a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.bottomMargin = Ui.dpToPx(this, 50);
        webView.requestLayout();
        if (StringUtils.isNotBlank(url)) {
            webView.loadUrl(url);
        }
        if (!TextUtils.isEmpty(detail)) {
            ToastUtils.showShortToast(detail);
        } else if (!isRewardMode) {
            ToastUtils.showShortToast("在页面认真阅读" + readSeconds + "秒，即可获得" + rewardGoldText + creditName + "奖励");
        }
        // Exposes the bridge as window.meltezo, which onPageFinished calls with the document
        // height.
        webView.addJavascriptInterface(new ContentHeightBridge(), "meltezo");
        handler = new Handler();
        if (!useDialog) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    submitReward();
                }
            };
            // With twiceJump the timer is not started here but by shouldOverrideUrlLoading or
            // onPageFinished, once the five-second window has passed.
            if (!twiceJump) {
                handler.postDelayed(timeoutTask, readSeconds * 1000);
            }
            webView.setOnScrollChangedListener(new BridgeWebView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (t > scrollY) {
                        scrollY = t;
                    }
                }
            });
            if (twiceJump) {
                hintTask = new Runnable() {
                    @Override
                    public void run() {
                        // The hint only appears if no navigation has armed the reward timer yet.
                        if (!delayStarted) {
                            ToastUtils.showShortToast("点击您喜欢的内容继续阅读" + (readTime - hintDelay) + "秒即可获得奖励");
                        }
                    }
                };
                handler.postDelayed(hintTask, hintDelay * 1000);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayPassed = false;
                }
            }, 5000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogDelayPassed = false;
                }
            }, 3000);
            // Parses the reward amount back from its string form to pass it to the panel as a
            // number.
            rewardPanel = ReadProgressView.create(this, vBodyView, jumpTimes, Integer.valueOf(rewardGoldText), readTime);
            rewardPanel.setHasCoinReward(isTaskMode);
            rewardPanel.startProgressAnimation(isRewardMode);
            rewardPanel.setFinishListener(new ReadProgressView.FinishListener() {
                @Override
                public void onFinish() {
                    // In reward mode the panel finishing grants nothing; the reward comes through
                    // the close countdown instead.
                    if (!isRewardMode) {
                        submitReward();
                    }
                }
            });
            rewardPanel.setRewardSuffix(creditName);
            // A one-element array, so the anonymous touch listener can change the flag.
            final boolean[] isTouchUp = {false};
            // Marks the user active and resumes the panel timer at once, so progress runs without
            // any gesture; reward mode also gets the close countdown bar.
            if (task.clickEarnType == 2) {//自动计时，没有点击点击上滑等阅读行为
                rewardPanel.setTickEnabled(false);
                rewardPanel.onUserActive(System.currentTimeMillis());
                rewardPanel.resumeTimer();
                if (isRewardMode) {
                    showCloseTimeView();
                }
            } else {
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            touchDownY = motionEvent.getY();
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            // A positive deltaY is an upward swipe; for example, touching down at
                            // y=800 and lifting at y=500 gives 300.
                            float deltaY = touchDownY - motionEvent.getY();
                            touchAccum += deltaY;
                            // the first upward swipe starts the timer, later ones keep it alive
                            if (!isTouchUp[0]) {
                                if (touchDownY > motionEvent.getY()) {
                                    rewardPanel.resumeTimer();
                                    isTouchUp[0] = true;
                                }
                            } else {
                                if (touchDownY - motionEvent.getY() > 0) {
                                    rewardPanel.onUserActive(System.currentTimeMillis());
                                }
                            }
                        }
                        // Returning false lets the web view still scroll and handle clicks.
                        return false;
                    }
                });
            }
        }
    }

    // counts the seconds until closing the page grants the video reward
    public CountDownTimer closeTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
        // Each tick lowers countdown by one; the tick that finds it at 0 cancels the timer, fires
        // onVideoComplete and sets submitting. The Long.MAX_VALUE duration means only this cancel
        // stops it.
        @Override
        public void onTick(long millisUntilFinished) {

            if (countdown <= 0) {
                if (closeTimer != null) {
                    closeTimer.cancel();
                    closeTimer = null;
                }
                // Nothing is notified, and submitting stays false, unless a "zkReward" entry is in
                // the cache.
                if (MemoryCache.getInstance().get("zkReward") != null) {
                    CAdRewardZK zkReward = (CAdRewardZK) MemoryCache.getInstance().get("zkReward");
                    if (zkReward != null && zkReward.getRewardVideoAdListener() != null) {
                        zkReward.getRewardVideoAdListener().onVideoComplete();
                    }
                    // Once submitting is true, the close button exits with onAdClose and
                    // submitReward can no longer run.
                    submitting = true;
                }
            } else {
                countdown--;
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Adds a close bar at the end of the body view and starts a 31-second countdown; closing
     * before it ends asks for confirmation, and closing after it ends reports onAdClose.
     */
    public final void showCloseTimeView() {
        View view = LayoutInflater.from(this).inflate(R.layout.sdk_view_close_time, null);
        vBodyView.addView(view, -1,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView closeTv = view.findViewById(R.id.tv_close);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown has ended, so closing reports onAdClose and exits without asking.
                if (submitting) {
                    CAdRewardZK zkReward = (CAdRewardZK) MemoryCache.getInstance().get("zkReward");
                    if (zkReward != null && zkReward.getRewardVideoAdListener() != null) {
                        zkReward.getRewardVideoAdListener().onAdClose();
                    }
                    if (webView != null) {
                        webView.destroy();
                    }
                    finish();
                    return;
                }
                // Before the countdown ends, a confirmation dialog appears; the left button
                // reports onAdSkip and exits, while the right and close buttons just dismiss it
                // and keep the page open.
                TaskWallDialog dialog = new TaskWallDialog(ReadTaskActivity.this);
                dialog.setType(TaskWallDialog.TYPE_TWO);
                dialog.setTitleText(new SpannableString("现在退出不能获得奖励哦"));
                dialog.setLeftButtonText("去意已决");
                dialog.setRightButtonText("继续阅读");
                dialog.show();
                dialog.setLeftListener(new Callback() {
                    @Override
                    public void execute() {
                        CAdRewardZK zkReward = (CAdRewardZK) MemoryCache.getInstance().get("zkReward");
                        if (zkReward != null && zkReward.getRewardVideoAdListener() != null) {
                            zkReward.getRewardVideoAdListener().onAdSkip();
                        }
                        if (webView != null) {
                            webView.destroy();
                        }
                        finish();
                    }
                });
                dialog.setRightListener(new Callback() {
                    @Override
                    public void execute() {

                    }
                });

                dialog.setCloseListener(new Callback() {
                    @Override
                    public void execute() {

                    }
                });
            }
        });
        // The value is set before start() so the first tick sees the full count.
        countdown = 31;
        closeTimer.start();
    }

    @Override
    public boolean onReceivedTitle(WebView webView, String s) {
        // A blank page title returns false and leaves the header alone; any other title is
        // replaced by the task title.
        if (StringUtils.isBlank(s)) {
            return false;
        }
        titleView.setText(title);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The external-open time is cleared whenever the activity becomes visible again.
        if (lastExternalOpenTime > 0) {
            lastExternalOpenTime = 0;
        }
    }

    /**
     * Called from page JavaScript with the body height in CSS pixels, which are converted as dp to
     * pixels; non-positive values and calls after destroy are ignored.
     */
    public class ContentHeightBridge {
        @JavascriptInterface
        public void height(int height) {
            if (height > 0 && !isDestroyed()) {
                contentHeight = Ui.dpToPx(ReadTaskActivity.this, height);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String str) {
        // For twiceJump, the first link taken after the five-second window arms the reward timer,
        // only once thanks to delayStarted.
        if (!delayPassed && twiceJump && !delayStarted) {
            delayStarted = true;
            handler.postDelayed(timeoutTask, readSeconds * 1000);
        }
        if (DeepLinkHandler.isHttpUrl(str) || str.startsWith("ne://")) {
            return super.shouldOverrideUrlLoading(str);
        }
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent2);
            lastExternalOpenTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean onPageFinished(WebView webView, String url) {
        if (!delayPassed && twiceJump && !delayStarted) {
            delayStarted = true;
            handler.postDelayed(timeoutTask, readSeconds * 1000);
        }

        String url2 = webView.getUrl();
        // The first page finished in dialog mode is recorded and never counted as a read.
        if (useDialog && firstPage) {
            firstUrl = url2;
            firstPage = false;
        }
        // Counts a page read only in dialog mode, after the 3-second window, for a URL other than
        // the first page, never counted before, and more than 1 second after the last count. For
        // example, two new pages finishing 600 ms apart count once.
        if (useDialog && !dialogDelayPassed && !firstPage && !url2.equals(firstUrl) && !trackedUrls.containsKey(url2) && System.currentTimeMillis() - lastTrackTime > 1000) {
            trackedUrls.put(url2, url2);
            rewardPanel.onPageRead();
            lastTrackTime = System.currentTimeMillis();
        }
        long now = System.currentTimeMillis();
        if (now - lastFinishTime > 500) {//解决onPageFinished多次执行的问题
            // An .apk URL is not kept as the current page.
            if (!url.endsWith(".apk")) {
                currentUrl = url;
            }
            // Asks the page to report its height; the reply arrives asynchronously, so the hit
            // below uses the height from an earlier report.
            webView.loadUrl("javascript:window.meltezo.height(document.body.offsetHeight);");
            if (pageStartTime > 0) {
                // Percent read is scrollY * 100 / contentHeight, for example 1500 * 100 / 3000 =
                // 50; it is -1 while the height is unknown, which also avoids dividing by zero.
                SdkHit.readTaskHit("open", adId, url, System.currentTimeMillis() - pageStartTime, contentHeight, contentHeight == 0 ? -1 : scrollY * 100 / contentHeight);
            }
            pageStartTime = System.currentTimeMillis();
            // Scroll depth restarts for the new page.
            scrollY = 0;
        }
        // Updated on every call, so a burst of calls each within 500 ms of the previous one stays
        // suppressed.
        lastFinishTime = now;
        return super.onPageFinished(webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack() {
        // In reward mode, back walks the page history; at the root it exits only when countdown is
        // 0. That is also the case when the close countdown was never started, because countdown
        // is then still 0.
        if (isRewardMode) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                if (countdown <= 0) {
                    CAdRewardZK zkReward = (CAdRewardZK) MemoryCache.getInstance().get("zkReward");
                    if (zkReward != null && zkReward.getRewardVideoAdListener() != null) {
                        zkReward.getRewardVideoAdListener().onAdClose();
                    }
                    if (webView != null) {
                        webView.destroy();
                    }
                    finish();
                }
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
                // The close button is wired up lazily, the first time back moves within the page
                // history.
                if (closeButton == null) {
                    closeButton = findViewById(R.id.actionbar_close);
                    closeButton.setEnabled(true);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (useDialog) {
                                exitWithConfirm();
                            } else if (hintShown || rewarded) {
                                exitWithConfirm();
                                webView.destroy();
                            } else {
                                hintShown = true;
                                if (twiceJump && !delayStarted) {
                                    ToastUtils.showShortToast("点击您喜欢的内容继续阅读就可以获得" + rewardGoldText + creditName);
                                } else {
                                    ToastUtils.showShortToast("继续阅读就可以获得" + rewardGoldText + creditName);
                                }
                            }
                        }
                    });
                    if (closeButton != null) {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // At the history root in non-dialog mode, the first back press without a reward
                // shows a hint toast; the next press exits.
                if (!useDialog && !hintShown && !rewarded) {
                    hintShown = true;
                    if (twiceJump && !delayStarted) {
                        ToastUtils.showShortToast("点击您喜欢的内容继续阅读就可以获得" + rewardGoldText + creditName);
                    } else {
                        ToastUtils.showShortToast("继续阅读就可以获得" + rewardGoldText + creditName);
                    }
                } else {
                    exitWithConfirm();
                }
            }
        }
    }

    /**
     * In dialog mode the panel handles the exit prompt, and both of its outcomes destroy the web
     * view and finish; otherwise the activity simply finishes.
     */
    public final void exitWithConfirm() {
        if (useDialog) {
            rewardPanel.tryExit(new ReadProgressView.ExitListener() {
                @Override
                public void onConfirm() {
                    if (webView != null) {
                        webView.destroy();
                    }
                    finish();
                }

                @Override
                public void onCancel() {
                    if (webView != null) {
                        webView.destroy();
                    }
                    finish();
                }
            }, true);
        } else {
            finish();
        }
    }

    /**
     * Sends the reward request at most once per activity; submitting stays true on failure, so
     * there is no retry. Task mode calls changeState and treats any success callback as done;
     * otherwise addReadTaskReward is used and rsp.isSuccess() is checked. Each route reports a
     * "reward" hit, sets rewarded and notifies the cached "readTaskCall" listener, with 0 in task
     * mode or rewardGold otherwise.
     */
    public final void submitReward() {
        if (submitting) {
            return;
        }
        submitting = true;
        if (isTaskMode) {
            SdkLoaderAd.getInstance().changeState(task.adId, task.posId).subscribe(new ResponseObserver<BaseResponse>(null) {
                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }

                @Override
                public void onSuccess(BaseResponse rsp) {
                    SdkHit.readTaskHit("reward", adId);
                    rewarded = true;
                    ToastUtils.showShortToast("你已完成任务");
                    IndexListener readTaskCall = (IndexListener) MemoryCache.getInstance().get("readTaskCall");
                    if (readTaskCall != null) {
                        readTaskCall.onSelect(0);
                    }
                }
            });
        } else {
            SdkLoaderAd.getInstance().addReadTaskReward(task.adId, task.rewardGold, task.posId).subscribe(new ResponseObserver<BaseResponse>(null) {
                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }

                @Override
                public void onSuccess(BaseResponse rsp) {
                    if (!rsp.isSuccess()) {
                        return;
                    }
                    SdkHit.readTaskHit("reward", adId);
                    rewarded = true;
                    ToastUtils.showShortToast("你已完成任务");
                    IndexListener readTaskCall = (IndexListener) MemoryCache.getInstance().get("readTaskCall");
                    if (readTaskCall != null) {
                        readTaskCall.onSelect(task.rewardGold);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removes pending runnables so the reward timer or hint cannot fire after the activity
            // is gone.
            handler.removeCallbacks(timeoutTask);
            if (hintTask != null) {
                handler.removeCallbacks(hintTask);
            }
            handler = null;
            timeoutTask = null;
        }
        // Leaving without a reward outside reward mode shows a toast saying the task was not
        // completed.
        if (!rewarded && !isRewardMode) {
            ToastUtils.showShortToast("任务完成失败，继续完成可获取" + rewardGoldText + creditName + "！");
        }
        useDialog = false;
        dialogDelayPassed = true;
        trackedUrls.clear();
        // The countdown is cancelled and cleared so no further tick can notify the reward
        // listener.
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        if (rewardPanel != null) {
            rewardPanel.cleanup();
        }
        super.onDestroy();
    }
}
