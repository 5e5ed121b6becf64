// Stand-in for the Zz (至真) reward SDK's com.pw.us.IRewardAdListener.
package com.pw.us;

public interface IRewardAdListener {
    void onLoaded(Setting setting);

    void onError(String message);

    void onShowed();

    void onVideoComplete();

    void onClosed();

    void onDownloadStarted(String message);

    void onDownloadFinished(String path, String message);

    void onInstalled(String packageName, String message);
}
