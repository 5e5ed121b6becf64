/*
 * Invite page built on Browser with its own layout. onInit fills in the avatar, nickname and
 * invite code after the inherited web setup. The two ResidentListener callbacks render a share
 * image of the page root with the given price and send it to WeChat or to Moments. A shared
 * timestamp in ShareImageHelper lets onVisible tell the page that a share completed.
 */
package com.meltezo.walk.controller.browser;

import android.widget.ImageView;
import android.widget.TextView;

import app.home.ResidentListener;
import app.helper.ImageLoader;
import app.helper.JsBridgeCalls;
import app.helper.ShareImageHelper;

import com.meltezo.walk.R;
import com.meltezo.walk.application.App;

import java.text.MessageFormat;

public class BrowserBonus extends Browser implements ResidentListener{
    /**
     * Returns a BrowserBonus typed as Browser; title stays null.
     */
    public static Browser newInstance(String url, boolean hideNav) {
        BrowserBonus fragment = new BrowserBonus();
        fragment.url = url;
        fragment.hideNav = hideNav;
        fragment.setUniqueTag();
        return fragment;
    }

    @Override
    public void onOpen(String price, boolean needShare) {
        if (needShare) {
            // The timestamp is recorded only when a share is requested, but the image is loaded
            // and shared either way.
            ShareImageHelper.loadedAt = System.currentTimeMillis();
        }
        ShareImageHelper.loadShareImage(findViewById(R.id.fl_root), price,
                bitmap -> ShareImageHelper.shareToWeChat(this, bitmap));
    }

    @Override
    public void onClose2(String price, boolean needShare) {
        if (needShare) {
            ShareImageHelper.loadedAt = System.currentTimeMillis();
        }
        ShareImageHelper.loadShareImage(findViewById(R.id.fl_root), price,
                bitmap -> ShareImageHelper.shareToMoments(this, bitmap));
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Example: if the page is left at t and becomes visible again at t+5000, then 5000 > 3000
        // and the page is told. Back at t+2000, it is not. The stamp is cleared every time, so one
        // return reports at most once.
        if (ShareImageHelper.loadedAt != 0 && System.currentTimeMillis() - ShareImageHelper.loadedAt > 3000) {
            JsBridgeCalls.shareComplete(webView);
        }
        ShareImageHelper.loadedAt = 0;
    }

    @Override
    public int layoutId() {
        return R.layout.invite_ad;
    }

    @Override
    public void onInit() {
        // Runs first so the inherited web view, progress bar and title bar are set up; the
        // invite_ad layout must therefore contain those ids.
        super.onInit();
        ImageView head = findViewById(R.id.iv_avatar);
        ImageLoader.load(this, App.user().getPhotoUrl())
                .into(head);
        TextView name = findViewById(R.id.tv_name);
        name.setText(MessageFormat.format("我是{0}", App.user().getNickName()));
        TextView code = findViewById(R.id.tv_code);
        code.setText(MessageFormat.format("邀请码:{0}", App.userId()));
    }
}
