/*
 * Shows an upgrade alert as soon as it is constructed, using the config's version and title.
 * Confirming hands the config's URL and the caller's listener to DownloadManager.
 */
package app.update.download;

import app.check.Action;

import com.android.base.controller.BaseFragment;
import com.android.base.helper.download.UpgradeConf;
import com.android.base.view.Overlay;

public class UpgradeDialog {
    public BaseFragment fragment;
    public UpgradeConf upgradeConf;
    public Downloader.DownloadListener listener;

    public UpgradeDialog(BaseFragment fragment, UpgradeConf upgradeConf,
                         Downloader.DownloadListener listener) {
        this.upgradeConf = upgradeConf;
        this.fragment = fragment;
        this.listener = listener;
        show();
    }

    public final void show() {
        Overlay.Alert alert = Overlay.createAlert();
        alert.setTitle("升级提醒:" + upgradeConf.version);
        alert.setMessage(upgradeConf.title);
        alert.setOkButton();
        alert.setCancelButton();
        alert.setPositiveListener(new Action() {
            @Override
            public void run() {
                DownloadManager manager = DownloadManager.getInstance();
                // The boolean result is ignored; an empty URL, or one already downloading, is
                // reported by the manager's own toast.
                manager.startDownloadWithListener(upgradeConf.url, listener);
            }
        });
        alert.show(fragment.getHostActivity());
    }
}
