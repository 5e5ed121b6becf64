/*
 * Builds the reward overlays shown after coins are earned and drives their ads. showCoinReward and
 * showDoubleReward each inflate a non-cancelable overlay, load a feed ad into its banner slot
 * through showBannerAd, render the coin count with an enlarged number, spin the container, and run
 * a 3.5 s countdown before the close button works. The double button starts a rewarded video
 * through showVideoReward. The static currentAd is shared by showBannerAd, bindAdView and
 * showDownloadingToast, so only the most recently requested banner is tracked.
 */
package app.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.AdRequest;
import app.ad.FeedAdLoader;
import app.ad.VideoAdLoader;
import app.tab.NavTarget;
import app.check.Action;
import app.check.Consumer;
import app.ui.AdViewUtils;
import app.ui.SpanBuilder;
import app.ui.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.home.HomeWalk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RewardDialog {

    /**
     * This field is replaced on every showBannerAd call. The ad callbacks read the field rather
     * than a captured loader, so a newer request changes what an older callback binds.
     */
    public static FeedAdLoader currentAd;

    /**
     * 广告奖励对话框
     *
     * @param walk       context
     * @param coinAmount 获得的金币
     */
    public static void showCoinReward(HomeWalk walk, int coinAmount) {
        Overlay overlay = Overlay.newInstance(R.layout.dialog_reward_coins);
        overlay.setViewCreatedListener((dialog, view) -> {
            showBannerAd(walk, view.findViewById(R.id.reward_banner_ad));
            TextView coinView = view.findViewById(R.id.coin_amount_view);
            // Only the digits get size 38: for 150 the text is "150金币" and the span covers indexes
            // 0 to 3.
            SpanBuilder builder = SpanBuilder.create(coinAmount + "金币").applyAbsoluteSize(38, 0, String.valueOf(coinAmount).length());
            coinView.setText(builder.getSpannable());
            view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Before the countdown ends this is the only working button; it switches to
                    // the Me tab and closes the overlay.
                    walk.selectTab(NavTarget.Me);
                    Overlay.dismissIfAdded(dialog);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView cancelButton = view.findViewById(R.id.cancel_close_button);
            // With a 3500 ms span and a 1000 ms interval, the label counts down whole seconds from
            // 3 (integer division of the remaining milliseconds). onFinish then labels it Close
            // and attaches the dismiss listener.
            new CountDownTimer(3500L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    cancelButton.setText(String.format("%ss", millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    cancelButton.setText("关闭");
                    cancelButton.setOnClickListener(v -> {
                        Overlay.dismissIfAdded(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }.start();
            AnimationUtils.startRotation(view.findViewById(R.id.container));
        });
        overlay.setCancelable(false).show(walk.getHostActivity());
    }

    /**
     * The same consumer receives both the reward callback and the count callback, and the skip
     * callback is cleared. The loader is bound to the fragment and its activity and uses the
     * reward position id.
     */
    public static void showVideoReward(BaseFragment fragment, Consumer<Integer> rewardCallback) {
        VideoAdLoader loader = new VideoAdLoader();
        loader.setRewardCallback(rewardCallback);
        loader.setSkipCallback(null);
        loader.setCountCallback(rewardCallback);
        loader.setActivity(fragment.getHostActivity());
        loader.setFragment(fragment);
        loader.setRequestPosId(AdRequest.getRewardPosId());
        loader.setAdPage("视频");
        loader.setPosition(1);
        loader.loadAd();
    }

    public static void showBannerAd(BaseFragment activity, ViewGroup container) {
        // Each call creates a fresh loader that overwrites currentAd; the loaded callback binds
        // into the container passed here.
        currentAd = new FeedAdLoader();
        currentAd.setContainer(container);
        // Clicks on a download-type ad show a waiting toast; other ad types show nothing.
        currentAd.setClickCallback(() -> showDownloadingToast());
        currentAd.setCallback(ad -> bindAdView(activity, container));
        currentAd.setActivity(activity.getHostActivity());
        currentAd.setFragment(activity);
        currentAd.setRequestPosId(AdRequest.getDrawPosId());
        currentAd.setAdPage("弹窗静态图");
        currentAd.setPosition(1);
        currentAd.setAdWidth(AdViewUtils.screenWidth());
        // The ad is requested at full screen width and 80 dp high.
        currentAd.setAdHeight(AdViewUtils.dp2px(80));
        currentAd.loadAd();
    }

    public static void showDoubleReward(BaseFragment fragment, int coins, Consumer<Integer> callback, Action finishCallback) {
        Overlay overlay = Overlay.newInstance(R.layout.dialog_double_reward);
        overlay.setViewCreatedListener((dialog, view) -> {
            showBannerAd(fragment, view.findViewById(R.id.reward_banner_ad));
            TextView coinView = view.findViewById(R.id.coin_amount_view);
            SpanBuilder builder = SpanBuilder.create(coins + "金币").applyAbsoluteSize(38, 0, String.valueOf(coins).length());
            coinView.setText(builder.getSpannable());
            view.findViewById(R.id.double_button).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The video loader is started before the overlay closes, and the overlay
                    // closes whether or not the video shows.
                    showVideoReward(fragment, callback);
                    Overlay.dismissIfAdded(dialog);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView cancelButton = view.findViewById(R.id.cancel_close_button);
            new CountDownTimer(3500L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    cancelButton.setText(String.format("%ss", millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    // After the countdown the button reads give up doubling; choosing it runs
                    // finishCallback instead of the video path.
                    cancelButton.setText("放弃翻倍");
                    cancelButton.setOnClickListener(v -> {
                        finishCallback.run();
                        Overlay.dismissIfAdded(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }.start();
            AnimationUtils.startRotation(view.findViewById(R.id.container));
        });
        overlay.setCancelable(false).show(fragment.getHostActivity());
    }

    /**
     * Shows the container only when the current loader holds ad data, and hides it otherwise. The
     * title and download views are looked up in the container's parent, so the layout must place
     * them beside the container.
     */
    public static void bindAdView(BaseFragment fragment, ViewGroup container) {
        if (currentAd != null && currentAd.adData != null) {
            AdViewUtils.showView(container);
            TextView titleLabel = ((ViewGroup) container.getParent()).findViewById(R.id.title);
            ImageView downloadLabel = ((ViewGroup) container.getParent()).findViewById(R.id.tv_download);
            ImageView imageView = container.findViewById(R.id.image);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(titleLabel);
            clickViews.add(imageView);
            clickViews.add(downloadLabel);
            currentAd.setContainer(container);
            // Only ads of type 1021 register the title, image and download views as click targets
            // and show the title text; other types go straight to show().
            if (currentAd.adData.getAdType() == 1021) {
                currentAd.adData.registerClickView(fragment.getHostActivity(), container, clickViews, clickViews);
                AdViewUtils.showViews(downloadLabel, titleLabel);
                titleLabel.setText(currentAd.adData.getTitle());
            }
            currentAd.show();
        } else {
            AdViewUtils.hideView(container);
        }
    }

    public static void showDownloadingToast() {
        // The toast appears only for ads whose interaction type is DOWNLOAD; with no loader or no
        // ad data, nothing happens.
        if (currentAd != null && currentAd.adData != null && currentAd.adData.getInteractionType() == CAdData.InteractionType.DOWNLOAD) {
            ToastUtil.show("正在下载, 请稍后...");
        }
    }


}
