/*
 * Base class for AdFullListener users that gives pause, progress, finish, click, download, install
 * and video-complete empty bodies, so a subclass must still implement onStart, onAdShow and
 * onAdClose, while onAdSkip keeps its interface default.
 */
package app.ad.listener;

import android.view.View;

/**
 * 广告监听抽象类 进度监听
 * ProgressListener
 */
public abstract class ProgressAdListener implements AdFullListener {

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onAdClick(View view) {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onInstalled() {
    }

    @Override
    public void onVideoComplete() {
    }
}
