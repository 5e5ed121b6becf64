// Stand-in for the Zz (com.pw.us) reward SDK's player (app.player.media): a PlayerControl over
// android.media.MediaPlayer that reports ready, first frame, completion and errors to its listener.
package app.player.media;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class MediaPlayerWrapper implements PlayerControl {

    private MediaPlayer player;
    private PlayerListener listener;
    private PlayerStateCallback stateCallback;
    private String dataSource;
    private int startPosition;
    private int seekPosition;
    private boolean looping;
    private boolean muted;

    @Override
    public PlayerControl prepare2() {
        release();
        player = new MediaPlayer();
        player.setLooping(looping);
        applyVolume();
        player.setOnPreparedListener(mp -> {
            int position = seekPosition > 0 ? seekPosition : startPosition;
            if (position > 0) {
                mp.seekTo(position);
            }
            if (listener != null) {
                listener.onReady();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompleted();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(what + "," + extra);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                listener.onFirstFrame();
            }
            return false;
        });
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(String.valueOf(e.getMessage()));
            }
        }
        return this;
    }

    public void prepareSurface(SurfaceHolder holder) {
        setDisplay(holder);
    }

    @Override
    public void prepareDisplay(SurfaceHolder surfaceHolder) {
        setDisplay(surfaceHolder);
    }

    @Override
    public PlayerControl setDisplay(SurfaceHolder surfaceHolder) {
        if (player != null) {
            player.setDisplay(surfaceHolder);
        }
        return this;
    }

    @Override
    public PlayerControl setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
        return this;
    }

    private void applyVolume() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public PlayerControl setListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public PlayerControl setVideoListener(PlayerStateCallback callback) {
        this.stateCallback = callback;
        return this;
    }

    @Override
    public PlayerControl setDataSource2(String dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    @Override
    public PlayerControl setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    @Override
    public PlayerControl setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
        return this;
    }

    @Override
    public PlayerControl setLooping(int looping) {
        this.looping = looping != 0;
        if (player != null) {
            player.setLooping(this.looping);
        }
        return this;
    }

    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    @Override
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
            if (listener != null) {
                listener.onStart();
            }
            if (stateCallback != null) {
                stateCallback.onPlaying();
            }
        }
    }

    @Override
    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            if (stateCallback != null) {
                stateCallback.onPaused();
            }
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.start();
            if (listener != null) {
                listener.onResume();
            }
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
