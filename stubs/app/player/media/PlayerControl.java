// Stand-in for the Zz (com.pw.us) reward SDK's player interface (app.player.media): what
// com.pw.player.video.VideoView drives and itself offers.
package app.player.media;

import android.view.SurfaceHolder;

public interface PlayerControl {
    PlayerControl prepare2();

    void prepareDisplay(SurfaceHolder surfaceHolder);

    PlayerControl setDisplay(SurfaceHolder surfaceHolder);

    PlayerControl setMuted(boolean muted);

    PlayerControl setListener(PlayerListener listener);

    PlayerControl setVideoListener(PlayerStateCallback callback);

    PlayerControl setDataSource2(String dataSource);

    PlayerControl setStartPosition(int startPosition);

    PlayerControl setSeekPosition(int seekPosition);

    PlayerControl setLooping(int looping);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    void start();

    void pause();

    void resume();

    void release();
}
