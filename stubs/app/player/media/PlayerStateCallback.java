// Stand-in for the Zz (com.pw.us) reward SDK's player state callback (app.player.media).
package app.player.media;

public interface PlayerStateCallback {
    void onPlaying();

    void onLoading();

    void onPaused();

    void onPlayerError();

    void onIdle();
}
