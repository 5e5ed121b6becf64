/*
 * Builds the settings screen, which shows the user's nickname, avatar and id and handles taps to
 * copy the id, open the agreement or privacy page, check for an update, or clear caches.
 * checkUpdate asks the config API and, when an update exists, shows an upgrade dialog whose
 * finished download is installed; otherwise it shows a toast. Clearing runs several cache cleaners
 * in a row and reports success at once.
 */
package com.meltezo.walk.controller.settings;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import app.check.StringUtils;
import app.cleanup.DataCleaner;
import app.helper.CacheManager;
import app.helper.H5ResourceCache;
import app.helper.ImageLoader;
import app.helper.UrlSigner;
import app.net.api.ConfigApi;
import app.net.callback2.BaseSubscriber;
import app.tracking.ClickTracker;
import app.ui.BackgroundTask;
import app.ui.ClipboardUtils;
import app.ad.util.PackageUtils;
import app.ui.ThreadUtils;
import app.ui.ToastUtil;
import app.ui.TitleBar;
import app.update.download.DownloadManager;
import app.update.download.Downloader;
import app.update.download.UpgradeDialog;

import com.android.base.application.BaseApp;
import com.android.base.helper.download.UpgradeConf;
import com.android.base.view.RadiusImageView;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.AppBaseFragment;
import com.meltezo.walk.controller.browser.Browser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 设置
 */
public class Settings extends AppBaseFragment implements View.OnClickListener {

    /**
     * Creates a fresh instance with no arguments.
     */
    public static Settings newInstance() {
        Settings test = new Settings();
        return test;
    }

    @Override
    public int layoutId() {
        return 2131427575;
    }

    @Override
    public void onInit() {
        TitleBar titleBar = getActionBar();
        titleBar.setBackIcon(2131492869);
        titleBar.setTitle("设置");

        TextView name = findViewById(2131231408);
        name.setText(App.user().getNickName());

        View agreementView = findViewById(2131230811);
        View privacyView = findViewById(2131231436);
        View checkUpdate = findViewById(2131231842);
        View clear = findViewById(2131230957);
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        clear.setOnClickListener(this);

        RadiusImageView userHeader = findViewById(2131230887);
        String avatarImage = App.user().getPhotoUrl();
        // When the photo URL is empty, the bundled default avatar is used instead of loading an
        // image.
        if (StringUtils.isNotEmpty(avatarImage)) {
            ImageLoader.loadInto(userHeader.getContext(), avatarImage, userHeader, false);
        } else {
            userHeader.setImageResource(2131492892);
        }
        ((TextView) findViewById(2131231052)).setText(App.userId());
        // Tapping the id row copies the same id; see onClick.
        findViewById(2131231053).setOnClickListener(this);

        ClickTracker.trackPageView("设置");
    }

    public final void checkUpdate() {
        // Only onSuccess acts: the downloaded file is handed to the installer with the application
        // instance. The ready, progress and failure callbacks do nothing here.
        ConfigApi.getInstance().checkUpgrade().subscribe(new BaseSubscriber<UpgradeConf>(disposables) {
            @Override
            public void onResult(UpgradeConf upgradeConf) {
                if (upgradeConf.update) {
                    new UpgradeDialog(Settings.this, upgradeConf, new Downloader.DownloadListener() {
                        @Override
                        public void onReady(long size) {

                        }

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onLoading(long current, long total) {

                        }

                        @Override
                        public void onSuccess(File f) {
                            PackageUtils.installApk(f, BaseApp.instance());
                        }
                    });
                } else {
                    ToastUtil.show("当前已经是最新版本");
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131231053:
                // Copies the same id that onInit shows in the id row.
                ClipboardUtils.copy(App.userId());
                ToastUtil.show("已复制");
                break;
            case 2131230811:
                ClickTracker.trackClick("设置", "用户协议");
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/agreement.html")));
                break;
            case 2131231436:
                ClickTracker.trackClick("设置", "隐私政策");
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/privacy.html")));
                break;
            case 2131231842:
                ClickTracker.trackClick("设置", "检查更新");
                checkUpdate();
                break;
            case 2131230957:
                // The cache manager is cleared on this thread, and the downloaded APK folder on
                // external storage is deleted on a background thread. App data and both H5 caches
                // are then cleared. The success toast appears without waiting for the background
                // delete to finish.
                CacheManager.getInstance().clear();
                ThreadUtils.execute(new BackgroundTask() {
                    @Override
                    public void run() {
                        CacheManager.getInstance().delete(Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir, false);
                    }
                });
                DataCleaner.clean(BaseApp.instance().getApplicationContext(), false);
                H5ResourceCache.getInstance().clearDefaultCache();
                H5ResourceCache.getInstance().clearResources();
                ToastUtil.show("清除成功");
                break;
        }
        // Every click, handled or not, is passed to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
