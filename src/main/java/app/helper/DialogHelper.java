/*
 * Builds two overlay dialogs on a fragment's host activity: an invite-code form that submits the
 * entered code to the user API, and a generic confirm dialog with an optional title and two
 * buttons wired to caller actions. Both wire their views inside the view-created callback, so view
 * lookups run only after the layout is inflated. Every click handler ends by reporting the click
 * to the analytics helper.
 */
package app.helper;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.check.Action;
import app.check.StringUtils;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.tracking.ClickTracker;
import app.ui.ToastUtil;

import com.android.base.controller.BaseFragment;
import com.android.base.net.BaseResponse;
import com.android.base.view.Overlay;
import com.meltezo.walk.controller.home.HomeMe;
import com.meltezo.walk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogHelper {

    /**
     * Dismisses only when the overlay is non-null and currently added, so a second call or a
     * never-shown overlay does nothing.
     */
    public static void dismissOverlay(Overlay dialog) {
        if (null != dialog && dialog.isAdded()) {
            dialog.dismiss();
        }
    }

    /*
     添加推荐码
     */
    public static void showInviteCodeDialog(HomeMe bf) {
        Overlay dialog = Overlay.newInstance(R.layout.overlay_add_invite_code);
        dialog.setViewCreatedListener((d, root) -> {
            // 关闭
            root.findViewById(R.id.iv_close).setOnClickListener(v1 -> {
                Overlay.dismissIfAdded(d);
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            // A page view is logged each time the dialog content is created.
            ClickTracker.trackPageView("填写邀请码");
            final View submit = root.findViewById(R.id.submit);
            final EditText message = root.findViewById(R.id.editMessage);
            message.requestFocus();
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    String editMessage = message.getEditableText().toString();
                    // Empty input shows a toast and returns before any request is made, leaving
                    // the dialog open for another try.
                    if (StringUtils.isEmpty(editMessage)) {
                        ToastUtil toast = null;
                        toast.show("请填写邀请码");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The subscriber is handed the fragment's disposables. Both the error and the
                    // result path close the dialog and log the outcome under the same page and
                    // button labels, differing only in the last label.
                    UserApi.getInstance().finishInvite(editMessage).subscribe(new BaseSubscriber<BaseResponse>(bf.getDisposables()) {

                        @Override
                        public void onApiError(app.http.exception.ApiException e) {
                            // The base subscriber's error handling runs before the dialog is
                            // closed.
                            super.onApiError(e);
                            Overlay.dismissIfAdded(d);
                            ClickTracker.trackClickWithUri("填写邀请码", "确定", "失败");
                        }

                        @Override
                        public void onResult(BaseResponse response) {
                            Overlay.dismissIfAdded(d);
                            ClickTracker.trackClickWithUri("填写邀请码", "确定", "成功");
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        });
        // Shown as non-cancelable, so in this code the dialog closes only through the close icon
        // or when the request finishes.
        dialog.setCancelable(false).show(bf.getHostActivity());
    }

    /*
        提示对话框
     */
    public static void showConfirmDialog(
            final BaseFragment bf,
            final String title, final String text,
            final String btnLeftText, final String btnRightText,
            boolean cancelable,
            final Action leftOnClickListener,
            final Action rightOnClickListener) {
        Overlay dialog = Overlay.newInstance(R.layout.overlay_comfirm)
                .setCancelable(cancelable);
        dialog.setViewCreatedListener(new Overlay.ViewCreatedListener() {
            @Override
            public void onContentInflated(final Overlay dialog, View root) {
                TextView dialogTitle = root.findViewById(R.id.title);
                // The title is only set and made visible when it is non-empty.
                if (StringUtils.isNotEmpty(title)) {
                    dialogTitle.setText(title);
                    dialogTitle.setVisibility(View.VISIBLE);
                }
                TextView dialogText = root.findViewById(R.id.text);
                // The body text is parsed as HTML, so simple tags in it are rendered rather than
                // shown as text.
                dialogText.setText(Html.fromHtml(text));
                TextView btnLeft = root.findViewById(R.id.btnLeft);
                final TextView btnRight = root.findViewById(R.id.btnRight);
                // Empty button texts leave whatever text the layout defines.
                if (StringUtils.isNotEmpty(btnLeftText)) {
                    btnLeft.setText(btnLeftText);
                }
                if (StringUtils.isNotEmpty(btnRightText)) {
                    btnRight.setText(btnRightText);
                }
                // One listener serves all wired views and branches on the clicked view's id. Each
                // button runs its action first, when one is given, and then dismisses the overlay.
                // The close icon only dismisses.
                View.OnClickListener click = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btnLeft: {
                                if (null != leftOnClickListener) {
                                    leftOnClickListener.run();
                                }
                                DialogHelper.dismissOverlay(dialog);
                            }
                            break;
                            case R.id.btnRight: {
                                if (null != rightOnClickListener) {
                                    rightOnClickListener.run();
                                }
                                DialogHelper.dismissOverlay(dialog);
                            }
                            break;
                            case R.id.iv_close:
                                DialogHelper.dismissOverlay(dialog);
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                };
                // Giving the root a listener makes it clickable, so taps on the dialog body are
                // consumed. Unless the root's id is one of the three handled ids, such taps
                // dismiss nothing and are only tracked.
                root.setOnClickListener(click);
                btnLeft.setOnClickListener(click);
                btnRight.setOnClickListener(click);
                root.findViewById(R.id.iv_close).setOnClickListener(click);
            }
        });
        dialog.show(bf.getHostActivity());
    }

}
