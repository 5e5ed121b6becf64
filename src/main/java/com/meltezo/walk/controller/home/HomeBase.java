/*
 * Shared base for the pages inside Home. It keeps the parent Home for tab switching, reloads the
 * account into App.user and then calls the onAccountLoaded hook, and caches the share
 * configuration. A callback set through setCallback runs once on the next onResume2.
 */
package com.meltezo.walk.controller.home;

import app.check.Action;
import app.ui.ToastUtil;
import app.net.api.ShareApi;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import app.tab.NavTarget;

import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.AppBaseFragment;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.remote.model.VmAccount;
import com.meltezo.walk.remote.model.VmShareConf;

public abstract class HomeBase extends AppBaseFragment {

    /**
     * Set by subclass factories such as HomeMe.newInstance; selectTab forwards to it.
     */
    Home home;
    VmShareConf shareConfig;

    protected void refreshAccount() {
        // Nickname, avatar and gold are written into App.user before onAccountLoaded runs, so the
        // hook reads the fresh values.
        UserApi.getInstance().getAccountInfo().subscribe(new BaseSubscriber<VmAccount>(disposables) {
            @Override
            public void onResult(VmAccount o) {
                App.user().withNickName(o.userInfo.nickName);
                App.user().withPhotoUrl(o.userInfo.avatar);
                App.user().withGold(o.userInfo.gold);
                onAccountLoaded();
            }
        });
    }

    protected void onAccountLoaded() {

    }

    /**
     * shareConfig stays null until this response arrives, and sharing code checks it before use.
     */
    void loadShareConfig() {
        ShareApi.getInstance().getShareConf().subscribe(new BaseSubscriber<VmShareConf>(disposables) {
            @Override
            public void onResult(VmShareConf o) {
                shareConfig = o;
            }
        });
    }

    public void selectTab(NavTarget target) {
        home.selectTab(target);
    }

    protected Action callback;

    public void setCallback(Action callback) {
        this.callback = callback;
    }

    @Override
    public void onResume2() {
        super.onResume2();
        if (callback != null) {
            callback.run();
            // Cleared after running, so it fires only on the first resume after setCallback.
            callback = null;
        }
        if ("TO_PICK_REWARD".equals(App.action)) {
            ToastUtil.show("ToPickReward");
            // Reset to empty after the toast, so the message shows once per set action.
            App.action = "";
        }
    }

    @Override
    public boolean onBackPressed() {
        ((MainActivity) getHostActivity()).tryFinish();
        return true;
    }

    @Override
    public void onInit() {
        setSwipeEnabled(false);
    }
}
