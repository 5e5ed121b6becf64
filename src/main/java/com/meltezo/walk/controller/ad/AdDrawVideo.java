/*
 * Full-screen video ad page. The factory stores the ad data, and onInit either hands off to
 * onAdUnavailable or calls showAd. showAd renders the ad into its container and, 10 seconds later,
 * shows the close button and starts a five-second countdown on it. Only when that countdown ends
 * does the button get a listener that closes the page. A separate 20-second check in onInit can
 * also show the button through showCloseIfNeeded. Back presses are swallowed, so the button is the
 * way out.
 */
package com.meltezo.walk.controller.ad;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.check.FragmentUtils;
import app.ui.AdViewUtils;
import app.helper.TimerUtils;

import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.AppBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AdDrawVideo extends AppBaseFragment {

    /**
     * Static accessor that lets the anonymous timer callbacks reach the button.
     */
    public static TextView getCloseButton(AdDrawVideo adDrawVideo) {
        return adDrawVideo.closeButton;
    }

    public CAdVideoData videoData;
    public TextView closeButton;
    public FrameLayout adContainer;
    public CountDownTimer countDownTimer;
    /**
     * Set only by showCloseIfNeeded; the 10-second reveal in showAd shows the button without
     * touching this flag.
     */
    public boolean closeShown = false;
    public boolean resumePending = false;

    public static AdDrawVideo newInstance(CAdVideoData videoData) {
        AdDrawVideo fragment = new AdDrawVideo();
        fragment.videoData = videoData;
        fragment.setUniqueTag();
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.ad_draw_video;
    }

    /**
     * Returns without showing when the fragment is inactive or this method already showed the
     * button. A pending resume flag is consumed here, so it blocks exactly one call.
     */
    public final void showCloseIfNeeded() {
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

    public final void renderAd() {
        adContainer.removeAllViews();
        videoData.renderDraw(adContainer);
    }

    public final void showAd() {
        getBodyHelper().updateVisibility();
        // With no ad data or no host activity, the page sets close result value 1 and then closes
        // at once, before any delayed reveal is posted.
        if (videoData == null || getHostActivity() == null) {
            setCloseResultValue(1);
            close();
            return;
        }
        getContentView().postDelayed(() -> {
            startCountDown();
            AdViewUtils.show(closeButton);
        }, 10000);
        renderAd();
    }

    public final void startCountDown() {
        // Tick text uses integer division of the remaining time: about 5100, 4100, 3100, 2100 and
        // 1100 ms left give "5S" down to "1S", then onFinish switches to "关闭".
        countDownTimer = new CountDownTimer(5100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCloseButton(AdDrawVideo.this).setText((millisUntilFinished / 1000) + "S 关闭");
            }

            @Override
            public void onFinish() {
                getCloseButton(AdDrawVideo.this).setText("关闭");
                getCloseButton(AdDrawVideo.this).setOnClickListener(v -> {
                    close();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }.start();
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as handled without acting on it, so only the close button leaves
        // the page.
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
        if (videoData == null) {
            onAdUnavailable();
        } else {
            showAd();
        }
        // 20秒后若关闭按钮仍未出现，则显示关闭按钮
        new Handler().postDelayed(() -> {
            if (FragmentUtils.isActive(this)) {
                showCloseIfNeeded();
            }
        }, 20000);
    }

    public void onAdUnavailable() {

    }

}
