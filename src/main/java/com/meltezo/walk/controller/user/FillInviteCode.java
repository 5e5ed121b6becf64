/*
 * Screen where the user types an invite code and submits it to the server, then closes itself a
 * short while after success. onInit wires the three buttons and focuses the input with the
 * keyboard once the view is ready, and onClick routes each tap. submitInviteCode turns the submit
 * button off for the length of the request and turns it back on for empty input or a server error.
 * Each time the screen resumes, clipboard text made only of digits is pasted into the input.
 */
package com.meltezo.walk.controller.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.tracking.ClickTracker;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.check.FragmentUtils;
import app.check.StringUtils;
import app.http.exception.ApiException;
import app.ui.AdViewUtils;
import app.ui.ClipboardUtils;
import app.ui.ToastUtil;

import com.android.base.net.BaseResponse;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.AppBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FillInviteCode extends AppBaseFragment implements View.OnClickListener {

    public static FillInviteCode newInstance(){
        return new FillInviteCode();
    }

    /**
     * Submit button, kept disabled while a request is pending so repeated taps do not send the
     * code twice.
     */
    public ImageView submitView;
    public EditText inviteCodeInput;

    @Override
    public int layoutId() {
        return R.layout.pager_invite_code;
    }

    @Override
    public void onInit() {
        getActionBar().setTitle("填写邀请码");
        submitView = findViewById(R.id.id_click);
        submitView.setOnClickListener(this);
        findViewById(R.id.id_back3).setOnClickListener(this);
        findViewById(R.id.id_clear).setOnClickListener(this);
        inviteCodeInput = findViewById(R.id.id_input);

        // Posted to the content view's queue so focus and keyboard run after the current init pass
        // rather than inside it.
        getContentView().post(() -> {
            inviteCodeInput.requestFocus();
            AdViewUtils.showKeyboard();
        });

        ClickTracker.trackPageView("邀请码填写");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_back3:
                close();
                break;
            case R.id.id_click:
                submitInviteCode();
                break;
            case R.id.id_clear:
                inviteCodeInput.setText("");
                break;
        }
        // Every tap is reported to the analytics library after it is handled, including back and
        // clear.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void submitInviteCode() {
        // Disabled first. Each path that does not succeed turns it back on; success leaves it off
        // until the screen closes.
        submitView.setEnabled(false);

        String inviteCode = inviteCodeInput.getEditableText().toString();
        if (StringUtils.isEmpty(inviteCode)) {
            ToastUtil.show("邀请码为空");
            submitView.setEnabled(true);
            return;
        }

        // The subscriber is registered with disposables, so it is disposed together with the
        // fragment's other subscriptions.
        UserApi.getInstance().finishInvite(inviteCode).subscribe(new BaseSubscriber<BaseResponse>(disposables) {
            @Override
            public void onApiError(ApiException exception) {
                String err = exception.getDisplayMessage();
                if (StringUtils.isEmpty(err)) {
                    ToastUtil.show("数据获取失败，请稍后重试");
                } else {
                    ToastUtil.show(err);
                }
                submitView.setEnabled(true);

                ClickTracker.trackClickWithUri("填写邀请码" , "立即提交" , "失败");
            }

            @Override
            public void onResult(BaseResponse response) {
                ToastUtil.show("邀请码填写成功");

                ClickTracker.trackClickWithUri("填写邀请码" , "立即提交" , "成功");

                // Closes 2000 ms later so the success toast can be seen. The isActive check skips
                // close if the fragment is no longer active by then.
                getContentView().postDelayed(() -> {
                    if (FragmentUtils.isActive(FillInviteCode.this)){
                        close();
                    }
                } , 2000);
            }
        });
    }

    @Override
    public void onResume2() {
        super.onResume2();

        String clip = ClipboardUtils.getText();
        // Only non-empty, all-digit text is pasted: "12345" fills the input but "ab12" is ignored.
        // A match overwrites whatever was typed, on every resume.
        if (StringUtils.isNotEmpty(clip) && clip.matches("\\d+")){
            inviteCodeInput.setText(clip);
        }
    }
}
