/*
 * Holds the WeChat SDK handle for login and mini program launches. The constructor creates and
 * registers the shared static api once, getInstance lazily makes the single helper, and
 * sendLoginRequest sends an auth request through that api.
 */
package app.wechat;

import com.android.base.application.BaseApp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLoginHelper {
    public static WxLoginHelper instance;
    public static IWXAPI api;
    /**
     * Built from the application id and sent as the state of each login request.
     */
    public static final String loginAction = BaseApp.instance().getApplicationId() + ".wx.login";

    public WxLoginHelper() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(BaseApp.instance(), "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    public static WxLoginHelper getInstance() {
        if (instance == null) {
            instance = new WxLoginHelper();
        }
        return instance;
    }

    public void launchMiniProgram(String appId, String id, String url, int versionType) {
        // Uses its own api built from the appId argument, not the shared registered one.
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApp.instance(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        // 拉起小程序页面的路径
        req.path = url;
        // 小程序版本类型
        req.miniprogramType = versionType;
        api.sendReq(req);
    }


    public IWXAPI getApi() {
        return api;
    }

    public void sendLoginRequest() {
        // 发送请求到微信登录
        final SendAuth.Req req = new SendAuth.Req();
        // 授权读取用户信息
        req.scope = "snsapi_userinfo";
        // 自定义信息
        req.state = loginAction;

        // Relies on api having been set by the constructor, so getInstance must have run first.
        api.sendReq(req);
    }
}
