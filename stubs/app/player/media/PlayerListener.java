// Stand-in for the Zz (com.pw.us) reward SDK's player event callback (app.player.media).
package app.player.media;

public interface PlayerListener {
    void onStart();

    void onPosition(int position);

    void onError(String error);

    void onPlaybackStarted();

    void onProgress(int progress);

    void onReady();

    void onResume();

    void onCompleted();

    void onFirstFrame();

    void onStop();
}
