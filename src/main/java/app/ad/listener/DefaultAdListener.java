/*
 * No-op adapter for the video, ad-event and download callback interfaces, so a caller can override
 * only the hooks it needs and inherit empty bodies for the rest.
 */
package app.ad.listener;

import android.view.View;

public class DefaultAdListener implements VideoAdListener, AdEventListener, DownloadListener2 {


    @Override
    public void onAdClick(View view) {
    }

    @Override
    public void onRenderFail() {
    }

    public void onApiClose() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onVideoAdStartPlay() {
    }

    @Override
    public void onVideoAdPaused() {
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onVideoError(String errorMsg) {
    }

    public void onVideoComplete() {
    }

    @Override
    public void onDownLoadStart(String downloadUrl, String targetFilePath) {
    }

    @Override
    public void onDownloading(long current, long total) {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onDownloadPaused() {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public void onInstalled() {
    }

    public void onAdFailed() {
    }

    /**
     * This no-argument onAdClick is an overload separate from the View-taking AdEventListener
     * method, and overriding one does not redirect calls to the other.
     */
    public void onAdClick() {
    }

    public void onAdCreativeClick() {
    }

    public void timeOver() {
    }

    public void onAdTick(long millisUntilFinished) {
    }

    public void onAdSkip() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onADStatusChanged() {
    }
}
