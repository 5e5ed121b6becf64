// Stand-in for the Zz (com.pw.us) reward SDK's playback/download event callback of a shown reward
// video (app.ad2.VideoAdController.showAd); the project's RewardAdEventListener implements it.
package app.core.stats;

public interface InstallCallback {
    void onStart();

    void onProgress(int progress);

    void onProgressDetail(int progress, Quad data);

    void onError(String adPackage);

    void onSuccess(String adPackage, String url);

    void onCancel();

    void onRetry(int count);

    void onWarning(String message);

    void onFinish(String adPackage, String url);

    void onPrepare();

    void onStep(int positionMs);

    void onOpened();

    void onIndexChanged(int state);

    void onFailed();

    void onPause();

    void onResume();

    void onStop();

    void onReady();

    void onClose();

    void onDestroy();

    void onIdle();
}
