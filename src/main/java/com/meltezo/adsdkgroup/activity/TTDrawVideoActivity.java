/*
 * Plays a cached draw-style video ad full screen and layers an info card, an end card and an
 * extra-reward popup over it. onCreate binds views, fetches the reward config asynchronously,
 * takes the ad from the memory cache and wires its callbacks. The ad's first show schedules the
 * card and the close countdown, completion reveals the end card, and download callbacks update the
 * three status labels and progress bars together. The flags popupShown, playTriggered and
 * rewardPending carry the popup reward flow from a play click through to onResume.
 */
package com.meltezo.adsdkgroup.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ad.sdk.main.AdSdkManager;
import app.ad.util.MemoryCache;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.ad.listener.AdFullListener;
import app.ad.listener.CompleteListener;
import app.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.VideoRewardConfig;
import com.meltezo.adsdkgroup.model.video.CAdVideoBase;
import com.meltezo.adsdkgroup.model.video.CAdVideoTTDraw;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TTDrawVideoActivity extends AppCompatActivity {

  public TextView closeText, popupPlay, popupQuit, popupTitle, popupDesc;
  /**
   * Flags shared by the callbacks below; popupShown limits the popup to one appearance and
   * cardShown limits the card schedule to the first show event.
   */
  public boolean closeTimerFinished, popupShown, playTriggered, rewardPending, cardShown;
  public RelativeLayout container, clickLayout, parent, cardLayout, endCardLayout, popupLayout;
  public TextView closeClickText;
  public CAdVideoBase adVideo;
  public VideoRewardConfig videoRewardConfig;
  public ImageView cardImage, endCardImage, endCardCloseImage, popupImage;
  public TextView cardTitle, cardDesc, cardStatus, endCardTitle, endCardDesc, endCardPlay;
  public ProgressBar cardProgressBar,popupProgressBar,endProgressBar;
  /**
   * Created during field initialisation, so it posts to the thread that builds the activity, which
   * is the main thread.
   */
  public Handler handler = new Handler();
  public AdFullListener rewardListener;
  /**
   * Seconds shown on the close label; the first tick turns 16 into 15.
   */
  public long countdownSeconds = 16;
  /**
   * Only marks the reward as earned; onResume does the actual request, so the reward is claimed
   * when the user comes back.
   */
  public Runnable rewardRunnable = new Runnable() {
    @Override
    public void run() {
      rewardPending = true;
    }
  };
  /**
   * Sixteen seconds at one-second ticks, matching countdownSeconds.
   */
  public CountDownTimer closeCountdown = new CountDownTimer(16000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      countdownSeconds--;
      closeText.setText("关闭广告  " + countdownSeconds);
    }

    @Override
    public void onFinish() {
      // Once set, a later show event will not restart the countdown.
      closeTimerFinished = true;
      closeClickText.setVisibility(View.GONE);
      closeText.setText("关闭广告");
    }
  };

  /**
   * Without a user property no config is fetched, so videoRewardConfig stays null and the close
   * button never opens the popup.
   */
  public final void loadVideoRewardConfig() {
    if (AdSdkManager.getInstance().getUserProperty() == null) {
      return;
    }
    SdkLoaderAd.getInstance().getVideoRewardConfig().subscribe(new ResponseObserver<VideoRewardConfig>(null) {
      @Override
      public void onSuccess(VideoRewardConfig config) {
        // Arrives asynchronously; until then the close listener treats the config as absent.
        videoRewardConfig = config;
      }
    });
  }

  public final void bindViews() {
    parent = findViewById(R.id.parent);
    closeText = findViewById(R.id.close);
    closeClickText = findViewById(R.id.close_click);
    container = findViewById(R.id.container);
    clickLayout = findViewById(R.id.rl_click);
    cardLayout = findViewById(R.id.tt_draw_rl_card);
    cardImage = findViewById(R.id.tt_draw_card_iv);
    cardTitle = findViewById(R.id.tt_draw_card_tv_title);
    cardDesc = findViewById(R.id.tt_draw_card_tv_des);
    cardStatus = findViewById(R.id.tt_draw_card_tv_status);
    endCardLayout = findViewById(R.id.tt_draw_rl_end_card);
    endCardCloseImage = findViewById(R.id.tt_draw_end_card_iv_close);
    endCardImage = findViewById(R.id.tt_draw_end_card_iv);
    endCardTitle = findViewById(R.id.tt_draw_end_card_tv_title);
    endCardDesc = findViewById(R.id.tt_draw_end_card_tv_des);
    endCardPlay = findViewById(R.id.tt_draw_end_card_tv_play);
    popupLayout = findViewById(R.id.tt_draw_rl_popup);
    popupImage = findViewById(R.id.tt_draw_popup_iv);
    popupTitle = findViewById(R.id.tt_draw_popup_tv_title);
    popupDesc = findViewById(R.id.tt_draw_popup_tv_des);
    popupPlay = findViewById(R.id.tt_draw_popup_tv_play);
    popupQuit = findViewById(R.id.tt_draw_popup_tv_quit);
    cardProgressBar = findViewById(R.id.tt_draw_card_progress);
    popupProgressBar = findViewById(R.id.tt_draw_popup_progress);
    endProgressBar = findViewById(R.id.tt_draw_end_progress);
    // Shared by the close label and the end-card close icon.
    View.OnClickListener closeListener = new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {

        // nextInt(100) returns 0 to 99, so a popPercent of 30 opens the popup in 30 of 100 draws;
        // 0 never opens it, and 100 or more always does until it has been shown once.
        if (videoRewardConfig != null
                && videoRewardConfig.popPercent > new Random().nextInt(100)
                && !popupShown) {

          popupShown = true;
          showPopup();
        } else {
          // Sends the close hit before notifying the caller's listener and finishing.
          adVideo.hit("close", true);
          if (rewardListener != null) {
            rewardListener.onAdClose();
          }
          finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    };
    closeText.setOnClickListener(closeListener);
    endCardCloseImage.setOnClickListener(closeListener);
    // Replaced by the listener set in setupVideoAd, which differs in not sending the close hit.
    popupQuit.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        adVideo.hit("close", true);
        if (rewardListener != null) {
          rewardListener.onAdClose();
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
  }


  public final void setupVideoAd() {
    adVideo.setRewardAdListener(new AdFullListener() {
      @Override public void onStart() {

      }

      // Skipping current == 0 keeps the labels unchanged before data arrives; for total 2000 and
      // current 500 the percent is 500 * 100 / 2000 = 25.
      @Override public void onProgress(long total, long current) {
        if (current != 0) {
          int percent = (int) (current * 100 / total);
          cardProgressBar.setProgress(percent);
          popupProgressBar.setProgress(percent);
          endProgressBar.setProgress(percent);
          cardStatus.setText(percent + "%");
          popupPlay.setText("正在下载: " + percent + "%");
          endCardPlay.setText("正在下载: " + percent + "%");
        }
        if (rewardListener != null) {
          rewardListener.onProgress(total, current);
        }
      }

      @Override public void onFinish() {

      }

      @Override public void onPause() {
        if (rewardListener != null) {
          rewardListener.onPause();
        }
      }

      @Override public void onAdClick(View view) {
        // Only the popup's play button starts the timed reward; the other registered views just
        // forward the click.
        if (view.getId() == R.id.tt_draw_popup_tv_play) {
          //点击下载,延时一段时间后再授予奖励
          playTriggered = true;
          // If the user returns before remainTime seconds, onResume removes this runnable and
          // rewardPending stays false.
          handler.postDelayed(rewardRunnable, videoRewardConfig.remainTime * 1000);
        }
        if (rewardListener != null) {
          rewardListener.onAdClick(view);
        }
      }

      @Override public void onAdShow() {
        if (rewardListener != null) {
          rewardListener.onAdShow();
        }
        // Later show events still reach the caller's listener but do not schedule the card or
        // timer again.
        if (!cardShown) {
          cardShown = true;
          //5秒后展示卡片
          handler.postDelayed(new Runnable() {
            @Override public void run() {
              cardLayout.setVisibility(View.VISIBLE);
              AlphaAnimation animation = new AlphaAnimation(0, 1);
              animation.setDuration(1000);// 设置动画显示时间
              animation.setRepeatCount(0);// 设置循环
              animation.setRepeatMode(-1);
              cardLayout.startAnimation(animation);
              // The close label becomes visible together with the card, five seconds after the
              // first show.
              closeText.setVisibility(View.VISIBLE);
              //开启倒计时
              if (!closeTimerFinished) {
                closeCountdown.start();
              }
            }
          }, 5 * 1000);
        }
      }

      @Override public void onAdClose() {

      }

      @Override public void onDownloadFinished() {
        popupPlay.setText("立即安装");
        cardStatus.setText("立即安装");
        endCardPlay.setText("立即安装");
        cardProgressBar.setProgress(100);
        popupProgressBar.setProgress(100);
        endProgressBar.setProgress(100);
        if (rewardListener != null) {
          rewardListener.onDownloadFinished();
        }
      }

      @Override public void onInstalled() {
        popupPlay.setText("立即试玩");
        cardStatus.setText("立即试玩");
        endCardPlay.setText("立即试玩");
        cardProgressBar.setProgress(100);
        popupProgressBar.setProgress(100);
        endProgressBar.setProgress(100);
        if (rewardListener != null) {
          rewardListener.onInstalled();
        }
      }

      @Override public void onVideoComplete() {

      }
    });
    // Renders the ad into the container before the click views are registered on the parent.
    adVideo.renderDraw(container);
    adVideo.setVideoCompleteListener(new CompleteListener() {
      @Override public void onComplete() {
        if (rewardListener != null) {
          rewardListener.onVideoComplete();
        }
        //视频播放完成后
        showEndCard();
      }
    });
    //注册可点击的视图
    if (adVideo instanceof CAdVideoTTDraw) {
      // These views are registered with the ad so taps on them count as ad clicks; closeClickText
      // is among them until the countdown hides it.
      List<View> clickViews = new ArrayList<>();
      clickViews.add(clickLayout);
      clickViews.add(cardStatus);
      clickViews.add(endCardPlay);
      clickViews.add(popupPlay);
      clickViews.add(closeClickText);
      ((CAdVideoTTDraw) adVideo).registerClickViews(parent, clickViews);
    }
    // The same first image URL goes to all three image views with 8-pixel rounded corners.
    RequestOptions options =
            new RequestOptions().transform(new RoundedCorners(8));
    //卡片图片
    Glide.with(this)
            .load(adVideo.getImgUrls().get(0))
            .apply(options)
            .into(cardImage);
    //弹窗图片
    Glide.with(this)
            .load(adVideo.getImgUrls().get(0))
            .apply(options)
            .into(popupImage);
    //结束卡片图片
    Glide.with(this)
            .load(adVideo.getImgUrls().get(0))
            .apply(options)
            .into(endCardImage);
    cardTitle.setText(adVideo.getTitle());
    endCardTitle.setText(adVideo.getTitle());
    popupTitle.setText(adVideo.getTitle());
    popupDesc.setText(adVideo.getDes());
    cardDesc.setText(adVideo.getDes());
    endCardDesc.setText(adVideo.getDes());
    // Overrides the popup quit listener from bindViews: quitting from the popup notifies the
    // listener and finishes without sending the close hit.
    popupQuit.setOnClickListener(new View.OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        if (rewardListener != null) {
          rewardListener.onAdClose();
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    if (adVideo instanceof CAdVideoTTDraw) {
      // The action label depends on whether the ad is a download ad; other ad types keep the
      // labels from the layout.
      if (((CAdVideoTTDraw) adVideo).isDownLoad()) {
        popupPlay.setText("立即下载");
        endCardPlay.setText("立即下载");
        cardStatus.setText("立即下载");
      }
      else {
        popupPlay.setText("查看详情");
        endCardPlay.setText("查看详情");
        cardStatus.setText("查看详情");
      }
    }
  }

  public final void showEndCard() {
    // Completion can be reported more than once; the visibility check sends the ed_exposure hit
    // only the first time the end card appears.
    if (endCardLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    adVideo.hit("ed_exposure", false);
    endCardLayout.setVisibility(View.VISIBLE);
  }

  public final void showPopup() {
    SdkHit.appPageView("额外奖励弹窗_TT_DRAW");
    //首次弹窗
    popupLayout.setVisibility(View.VISIBLE);
    //点击弹窗外层不会生效
    popupLayout.setOnClickListener(new View.OnClickListener() {
      // Consumes taps on the popup's background so they do not reach the views beneath; they are
      // only tracked.
      @Override @SensorsDataInstrumented public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    if (adVideo instanceof CAdVideoTTDraw) {
      // The text combines one of two prefixes with remainTime, rewardNum and rewardName, so it
      // reflects the config that was loaded.
      String prefix = ((CAdVideoTTDraw) adVideo).isDownLoad() ? "下载并试玩" : "阅读";
      popupDesc.setText(prefix + videoRewardConfig.remainTime + "秒,再领"
              + videoRewardConfig.rewardNum + videoRewardConfig.rewardName);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sdk_activity_ttdraw_video);
    // Views are bound before the ad is read, and the listeners only use adVideo when clicked.
    bindViews();
    loadVideoRewardConfig();
    adVideo = (CAdVideoBase) MemoryCache.getInstance().get("ttDrawVideo");
    // setupVideoAd dereferences adVideo, so a missing cache entry ends the activity before it
    // runs.
    if (adVideo == null) {
      finish();
      return;
    }
    rewardListener = adVideo.getRewardVideoAdListener();
    setupVideoAd();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Stops ticks from updating views after the activity is destroyed.
    if (closeCountdown != null) {
      closeCountdown.cancel();
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Consuming the back key leaves the close controls as the way to leave.
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }


  @Override public void onResume() {
    super.onResume();
    if (handler != null) {
      // Cancels the pending reward timer so that time spent away only counts if it already
      // elapsed.
      handler.removeCallbacks(rewardRunnable);
    }
    // With remainTime 10, returning after 12 seconds finds rewardPending set and requests the
    // reward; returning after 6 seconds finds it unset and shows the retry toast.
    if (rewardPending) {
      // Cleared before the request, so a later resume does not request the same reward again.
      rewardPending = false;
      SdkLoaderAd.getInstance().addVideoReward(adVideo.getConfig().getAdid(),
              videoRewardConfig.rewardNum, adVideo.getConfig().getRequestPosid())
              .subscribe(new ResponseObserver<BaseResponse>(null) {
                @Override public void onSuccess(BaseResponse response) {
                  adVideo.hit("reward", false);
                  ToastUtils.showShortToast("奖励已发放");
                  popupLayout.setVisibility(View.GONE);
                }
              });
    }
    else if (playTriggered) {
      ToastUtils.showShortToast("未达到体验要求,请重试");
    }
    // Reset on every resume, so another play click is needed to start a new attempt.
    playTriggered = false;
  }
}
