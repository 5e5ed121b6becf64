/*
 * Draw-template video ad page. The factory records the config id, the ad data and two flags.
 * onInit settles the full-screen-click flag by a config-driven chance when it is not already set,
 * calls showAd, then reads the ad id from the data's config. showAd renders the ad and shows the
 * close button with a five-second countdown, either at once or after 16 seconds depending on
 * instantShow. A 20-second check can set closeShown through checkAndShowClose, and the close
 * listener uses that flag to choose between closing with the default result and a plain close.
 */
package com.meltezo.walk.controller.ad;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.check.FragmentUtils;
import app.check.RandomUtils;
import app.ui.AdViewUtils;
import app.helper.ConfigCache;
import app.helper.TimerUtils;

import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.AppBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AdTTDrawTemplateVideo extends AppBaseFragment {

    public static TextView getCloseButton(AdTTDrawTemplateVideo adDrawVideo) {
        return adDrawVideo.closeButton;
    }

    /**
     * Static accessor so the countdown's click listener can read the flag.
     */
    public static boolean isCloseShown(AdTTDrawTemplateVideo adDrawVideo) {
        return adDrawVideo.closeShown;
    }

    public boolean closeShown = false;
    public boolean resumePending = false;
    public String adId;
    public String adConfigId;
    /**
     * Default value; nothing in this class reassigns it.
     */
    public String adPosition = "1005";
    public TextView closeButton;
    public FrameLayout adContainer;
    public CAdVideoData videoData;
    public boolean fullScreenClick;
    public boolean instantShow;
    public CountDownTimer countDownTimer;

    public static AdTTDrawTemplateVideo newInstance(String adConfigId, CAdVideoData videoData, boolean fullScreenClick, boolean instantShow) {
        AdTTDrawTemplateVideo fragment = new AdTTDrawTemplateVideo();
        fragment.adConfigId = adConfigId;
        fragment.videoData = videoData;
        fragment.fullScreenClick = fullScreenClick;
        fragment.instantShow = instantShow;
        fragment.setUniqueTag();
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_draw_tt_template_video;
    }

    /**
     * Acts at most once, because closeShown stays true afterwards. An inactive fragment or a
     * pending resume returns early, and one such skipped call clears the pending flag.
     */
    public final void checkAndShowClose() {
        // 只弹出一次关闭视频广告按钮
        if (FragmentUtils.isNotActive(this)
                || closeShown
                || resumePending) {
            if (resumePending) {
                resumePending = false;
            }
            return;
        }
        closeShown = true;
        AdViewUtils.show(closeButton);
    }

    public final void showAd() {
        getBodyHelper().updateVisibility();
        if (videoData == null || getHostActivity() == null) {
            setCloseResultValue(1);
            close();
            return;
        }
        getContentView().postDelayed(() -> {
            startCountDown();
            AdViewUtils.show(closeButton);
        }, instantShow ? 0 : 16000);
        videoData.renderDraw(adContainer);
    }

    public final void startCountDown() {
        countDownTimer = new CountDownTimer(5100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCloseButton(AdTTDrawTemplateVideo.this).setText((millisUntilFinished / 1000) + "S 关闭");
            }

            @Override
            public void onFinish() {
                getCloseButton(AdTTDrawTemplateVideo.this).setText("关闭");
                getCloseButton(AdTTDrawTemplateVideo.this).setOnClickListener(v -> {
                    // With instantShow true, the countdown ends near 5.1 s, so a tap before the
                    // 20-second check takes the plain close(). Later taps, like those in the
                    // delayed case, go through setDefaultCloseResult.
                    if (isCloseShown(AdTTDrawTemplateVideo.this)) {
                        setDefaultCloseResult().close();
                    } else {
                        close();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }.start();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TimerUtils.cancelTimer(countDownTimer);
    }

    @Override
    public void onInit() {
        adContainer = findViewById(R.id.ad_container);
        closeButton = findViewById(R.id.close_btn);
        // 设置当前Fragment禁止滑动返回
        setSwipeEnabled(false);
        // A true value from the factory is kept; otherwise the configured ratio decides by chance.
        if (!fullScreenClick) {
            fullScreenClick = RandomUtils.chance(ConfigCache.getConfig().drawFullScreenClickRatio);
        }
        showAd();
        // Read after showAd. When the data is null, showAd has already closed the page but still
        // returns normally, so this guard is needed.
        if (videoData != null) {
            adId = String.valueOf(videoData.getConfig().getAdid());
        }
        // 20秒后若关闭按钮仍未出现，则显示关闭按钮
        new Handler().postDelayed(() -> {
            if (FragmentUtils.isActive(this)) {
                checkAndShowClose();
            }
        }, 20000);
    }

}
