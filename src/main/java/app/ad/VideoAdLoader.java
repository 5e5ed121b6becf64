/*
 * Loads a video ad and shows it in one of three ways, chosen by the loaded data's render type.
 * loadAd stores the video data and passes this loader to callback. Because autoShow defaults to
 * true, it then shows the video at once. Render types 3 and 2 attach a fragment to the configured
 * fragment, so fragment must be set for them. Other types play through the SDK, and the close
 * event is mapped to a single finish, close or reward callback.
 */
package app.ad;

import app.check.Action;
import app.check.Consumer;
import app.screen.Screen;
import app.ad.listener.AdLoadListener;
import app.ad.listener.ProgressAdListener;

import com.android.base.controller.BaseFragment;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.loader.SdkAdLoader;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.walk.controller.ad.AdDrawVideo;
import com.meltezo.walk.controller.ad.AdTTDrawTemplateVideo;

/**
 * 视频广告加载器
 */
public class VideoAdLoader extends AdRequest {
    /**
     * This flag is set once any completion callback runs and is never cleared, so a loader
     * delivers at most one finish, close or reward result.
     */
    public boolean rewarded;
    public CAdVideoData videoData;
    public Consumer<VideoAdLoader> callback;
    public Action skipCallback;
    public Consumer<Integer> countCallback;
    public Action closeCallback;
    public Consumer<Integer> rewardCallback;
    public Screen.EventListener drawListener;
    public Action finishCallback;
    public boolean fullScreen;
    /**
     * Defaults to true, unlike in FeedAdLoader, so a load shows the video immediately unless a
     * caller turns this off.
     */
    public boolean autoShow = true;

    @Override
    public void loadAd() {
        BaseAdRequestConfig builder = new BaseAdRequestConfig.Builder()
                .setRequestPosId(requestPosId)
                .setGoldPostion(goldPosition)
                .setAdPage(adPage)
                .setPosition(position)
                .build();
        SdkAdLoader.loadVideo(activity, builder, new AdLoadListener<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData data) {
                videoData = data;
                if (callback != null) {
                    callback.accept(VideoAdLoader.this);
                }
                if (autoShow) {
                    showVideo();
                }
            }

            @Override
            public void onAdFail(String msg) {
                // On failure, the skip, count and result callbacks each fire if set, in that
                // order, with 0 as the count and null as the loader.
                if (skipCallback != null) {
                    skipCallback.run();
                }
                if (countCallback != null) {
                    countCallback.accept(0);
                }
                if (callback != null) {
                    callback.accept(null);
                }
            }
        });
    }

    public void showVideo() {
        // A TTDrawFeedAd with render type 2 returns here, before the type 2 branch below could
        // attach AdDrawVideo.
        if (videoData.getAdEntity() instanceof TTDrawFeedAd &&
                videoData.getRenderType() == 2) {
            return;
        }
        if (videoData.getRenderType() == 3) {
            BaseFragment fragment = this.fragment;
            // The third argument is !autoShow, so the fragment gets true when the caller shows the
            // video manually.
            BaseFragment newFragment = AdTTDrawTemplateVideo.newInstance(adPage, videoData, !autoShow, fullScreen);
            newFragment.setCloseListener(event -> {
                // Active close events go to drawListener and all others to finishCallback. Both
                // are called without a null check, so both must be set before a type 3 video
                // closes.
                if (event.isActive()) {
                    drawListener.onEvent(event);
                } else {
                    finishCallback.run();
                }
            });
            fragment.attachView(newFragment);
        } else if (videoData.getRenderType() == 2) {
            BaseFragment fragment = this.fragment;
            BaseFragment newFragment = AdDrawVideo.newInstance(videoData);
            newFragment.setCloseListener(drawListener);
            fragment.attachView(newFragment);
        } else {
            videoData.showAd(activity);
            videoData.setRewardAdListener(new ProgressAdListener() {
                public long showTime;
                public boolean started;

                @Override
                public void onStart() {
                    started = true;
                }

                @Override
                public void onAdShow() {
                    showTime = System.currentTimeMillis();
                }

                @Override
                public void onAdClose() {
                    if (started) {
                        // A close within 20 seconds of onAdShow, after onStart, only allows
                        // finishCallback. For example, showing at t=0 and closing at 12 s gives
                        // 12000 < 20000.
                        if (System.currentTimeMillis() - showTime < 20 * 1000) {
                            if (finishCallback != null && !rewarded) {
                                rewarded = true;
                                finishCallback.run();
                            }
                        } else {
                            // closeCallback takes precedence here. rewardCallback, with the ad id,
                            // fires only when no close callback is set, because the first callback
                            // to run sets rewarded.
                            if (closeCallback != null && !rewarded) {
                                rewarded = true;
                                closeCallback.run();
                            }
                            if (rewardCallback != null && !rewarded) {
                                rewarded = true;
                                rewardCallback.accept(videoData.getConfig().getAdid());
                            }
                        }
                    } else {
                        // Without onStart, the close is handled like a full watch regardless of
                        // time.
                        if (closeCallback != null && !rewarded) {
                            rewarded = true;
                            closeCallback.run();
                        }
                        if (rewardCallback != null && !rewarded) {
                            rewarded = true;
                            rewardCallback.accept(videoData.getConfig().getAdid());
                        }
                    }
                }
            });
        }
    }

    public VideoAdLoader setSkipCallback(Action skipCallback) {
        this.skipCallback = skipCallback;
        return this;
    }

    public VideoAdLoader setCountCallback(Consumer<Integer> countCallback) {
        this.countCallback = countCallback;
        return this;
    }

    public VideoAdLoader setFinishCallback(Action finishCallback) {
        this.finishCallback = finishCallback;
        return this;
    }

    public VideoAdLoader setRewardCallback(Consumer<Integer> rewardCallback) {
        this.rewardCallback = rewardCallback;
        return this;
    }

    public VideoAdLoader setCloseCallback(Action closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    public VideoAdLoader setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public VideoAdLoader setDrawListener(Screen.EventListener drawListener) {
        this.drawListener = drawListener;
        return this;
    }
}
