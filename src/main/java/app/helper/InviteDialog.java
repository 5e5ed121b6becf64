/*
 * Shows the invite-friends overlay from the HomeMe screen and wires its four buttons once the
 * layout is inflated. Cancel only closes the overlay. Each of the three share buttons calls a
 * different HomeMe method with an empty string, closes the overlay and records a named click
 * event. Every handler also reports the click to the analytics helper.
 */
package app.helper;

import android.view.View;

import app.tracking.ClickTracker;

import com.android.base.view.Overlay;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.home.HomeMe;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InviteDialog {


    /**
     * 显示邀请好友弹窗
     */
    public static void showInviteDialog(HomeMe homeMe) {
        // Views are looked up only inside onContentInflated, because the listener runs after the
        // overlay has inflated its layout.
        Overlay overlay = Overlay.newInstance(R.layout.dialog_invite);
        overlay.setViewCreatedListener(new Overlay.ViewCreatedListener() {
            @Override
            public void onContentInflated(Overlay dialog, View view) {
                View cancelView = view.findViewById(R.id.cancel_image);
                View shareWechatView = view.findViewById(R.id.share_wechat_image);
                View shareMomentView = view.findViewById(R.id.share_moment_image);
                View shareQqView = view.findViewById(R.id.share_qq_image);
                cancelView.setOnClickListener(v -> {
                    Overlay.dismissIfAdded(dialog);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                shareWechatView.setOnClickListener(v -> {
                    // Each share handler calls HomeMe first, then dismisses, then tracks the click
                    // under the invite label with a per-target name.
                    homeMe.onOpen("", false);
                    Overlay.dismissIfAdded(dialog);
                    ClickTracker.trackClick("邀请好友", "好友分享");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                shareMomentView.setOnClickListener(v -> {
                    homeMe.onClose2("", false);
                    Overlay.dismissIfAdded(dialog);
                    ClickTracker.trackClick("邀请好友", "朋友圈分享");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                shareQqView.setOnClickListener(v -> {
                    homeMe.shareToFriend("");
                    Overlay.dismissIfAdded(dialog);
                    ClickTracker.trackClick("邀请好友", "qq分享");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
        // The overlay attaches to the activity that hosts homeMe.
        overlay.show(homeMe.getHostActivity());
    }


}
