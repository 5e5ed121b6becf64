// Stand-in for Kuaishou's (com.kwad.sdk.api) KsAppDownloadListener: app-download progress of an ad.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadFailed();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();
}
