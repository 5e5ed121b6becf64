/*
 * Login screen offering WeChat authorization, a guest entry and links to the agreement and privacy
 * pages. A WeChat tap is allowed only while the agreement box is selected, and it sends an
 * authorization request. The result comes back through onResp, because the fragment registers with
 * WXEntryActivity in onInit and unregisters in onDestroyView. An OK response carrying the expected
 * state hands its code to loginWithCode. That method exchanges the code for an access key, stores
 * code, user id and key on App.user(), updates the analytics login and the ad SDK user property,
 * and then replaces the screen with Home.
 */
package com.meltezo.walk.controller.user;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.sdk.main.AdSdkManager;
import app.helper.UrlSigner;
import app.tracking.ClickTracker;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.tab.NavTarget;
import app.wechat.WxLoginHelper;
import app.check.StringUtils;
import app.config.AppConfig;
import app.http.exception.ApiException;
import app.ui.AdViewUtils;
import app.ad.util.PackageUtils;
import app.ui.ToastUtil;

import com.android.base.application.BaseApp;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.application.User;
import com.meltezo.walk.controller.AppBaseFragment;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.controller.home.Home;
import com.meltezo.walk.remote.model.VmAccessKey;
import com.meltezo.walk.remote.model.VmNetSwitch;
import com.meltezo.walk.wxapi.WXEntryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class Login extends AppBaseFragment implements View.OnClickListener, IWXAPIEventHandler{

    public static Login newInstance(){
        return new Login();
    }

    public TextView agreementCheckBox;

    @Override
    public int layoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onInit() {
        setTitleVisible(false);

        ImageView fastLogin = findViewById(R.id.id_wechat);
        fastLogin.setOnClickListener(this);
        TextView protocol1 = findViewById(R.id.id_protocol);
        protocol1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView protocol2 = findViewById(R.id.id_privateProtocol);
        protocol2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ImageView goToTourist = findViewById(R.id.id_walk);
        goToTourist.setOnClickListener(this);

        // The guest entry is hidden when the stored net switch has security set, and shown
        // otherwise.
        if (VmNetSwitch.loadNetSwitch().security) {
            AdViewUtils.hideView(goToTourist);
        } else {
            AdViewUtils.showView(goToTourist);
        }

        fastLogin.setImageResource(R.mipmap.btn_wechat_login);
        findViewById(R.id.id_protocol).setOnClickListener(this);
        findViewById(R.id.id_privateProtocol).setOnClickListener(this);
        WXEntryActivity.add(this);
        agreementCheckBox = findViewById(R.id.id_agreementCheckBox);
        // Starts selected, so WeChat login works without touching the box. The drawable is only
        // swapped on toggle, so the layout's own drawable is what shows until the first tap.
        agreementCheckBox.setSelected(true);
        agreementCheckBox.setOnClickListener(v -> {
            agreementCheckBox.setSelected(!agreementCheckBox.isSelected());
            agreementCheckBox.setCompoundDrawablesWithIntrinsicBounds(agreementCheckBox.isSelected() ? R.mipmap.ic_login_checkbox : R.mipmap.ic_login_checkbox_uncheck , 0 , 0 , 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ClickTracker.trackPageView("登录");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WXEntryActivity.remove(this);
    }

    /**
     * Back goes to MainActivity.tryFinish and is always reported as handled, so this fragment is
     * not popped by the back key.
     */
    @Override
    public boolean onBackPressed() {
        ((MainActivity) getHostActivity()).tryFinish();
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_wechat:
                if (agreementCheckBox.isSelected()){
                    startWechatLogin();
                    ClickTracker.trackClick("登录" , "微信登录");
                } else {
                    ToastUtil.show("请认真阅读《用户协议》和《隐私政策》并勾选");
                }
                break;

            case R.id.id_walk:
                // Guest entry: stores the fixed string as the WeChat code with no server call,
                // persists it, then opens Home on the Walk tab.
                User user = App.user();
                user.withWxCode("mock_wechat_code");
                user.saveToStorage();
                attachViewWithCurrentTag(Home.newInstanceWithTab(NavTarget.Walk));
                break;

            case R.id.id_protocol:
                // Both links open in the in-app browser at a URL built by UrlSigner.buildApiUrl
                // from the relative page path.
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/agreement.html")));
                break;

            case R.id.id_privateProtocol:
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/privacy.html")));
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    ////////////////////////////
    /// --------微信注册-------///
    ////////////////////////////

    public final void startWechatLogin(){
        // Checks for the WeChat package before sending the request; if it is absent, only a
        // tracking event and a toast follow.
        if (PackageUtils.isPackageInstalled("com.tencent.mm")){
            WxLoginHelper.getInstance().sendLoginRequest();
        } else {
            ClickTracker.trackClick("登录" , "未安装微信");

            ToastUtil.show("未安装微信");
        }
    }

    public final void loginWithCode(String code){
        // Exchanges the WeChat authorization code for an access key; the subscription is tied to
        // the fragment's disposables.
        UserApi.getInstance().bindOrLoginByWechat(code).subscribe(new BaseSubscriber<VmAccessKey>(disposables) {
            @Override
            public void onResult(VmAccessKey vmAccount) {

                User user = App.user();
                user.withWxCode(code);
                user.saveToStorage();

                String accessToken = vmAccount.accessKey;
                // The user id is the second underscore-separated part of the access key, so a key
                // "abc_12345_xyz" gives "12345".
                String userId = accessToken.split("_")[1];
                App.user().withUserId(userId);
                SensorsDataAPI.sharedInstance().login(userId);

                User user2 = App.user();
                user2.withAccessKey(accessToken);
                user2.saveToStorage();
                // Runs after withUserId, because refreshUserProperty reads the user id back from
                // App.user().
                refreshUserProperty();

                attachViewWithCurrentTag(Home.newInstance());
            }

            // On a server error only a tracking event with the error code is sent. No toast
            // appears and the screen stays open.
            @Override
            public void onApiError(ApiException exception) {
                ClickTracker.trackClick("登录" , "后端返回失败" + exception.getCode());
            }
        });
    }

    /**
     * Pushes the current user id into the ad SDK user property. It updates an existing property,
     * or builds a new one with app id, channel and package name. Any exception, such as one from a
     * non-numeric id, is printed and swallowed.
     */
    public final void refreshUserProperty() {
        try {
            // 0 is sent when no user id is stored.
            long userId = 0;
            if (StringUtils.isNotEmpty(App.user().getUserId())) {
                userId = Long.parseLong(App.userId());
            }

            UserProperty userProperty = AdSdkManager.getInstance().getUserProperty();
            if (userProperty != null) {
                userProperty.setUserid(userId);
            } else {
                userProperty = new UserProperty.Builder()
                        .setAppid(Integer.parseInt(BaseApp.instance().appId()))
                        .setActiveChannel(AppConfig.channel)
                        .setAnonymous(false)
                        .setFilterRegion(false)
                        .setVestPackge("com.meltezo.walk")
                        .setUserid(userId)
                        .build();
            }

            AdSdkManager.getInstance().setUserProperty(userProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests from WeChat are ignored; only responses drive this screen.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization responses are handled; other response types are silently ignored.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;

            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The state must equal WxLoginHelper.loginAction. An OK response with any
                    // other state is ignored, with no toast.
                    if (WxLoginHelper.loginAction.equals(resp.state)) {
                        loginWithCode(resp.code);
                        ClickTracker.trackClick("登录" , "授权成功");
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.show("取消登录");
                    ClickTracker.trackClick("登录" , "取消登录");
                    break;
                default:
                    ToastUtil.show("登录失败");
                    ClickTracker.trackClick("登录" , "登录失败");
                    break;
            }
        }
    }
}
