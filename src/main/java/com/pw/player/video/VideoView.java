package com.pw.player.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.player.media.MediaPlayerWrapper;
import app.player.media.PlayerControl;
import app.player.media.PlayerListener;
import app.player.media.PlayerStateCallback;
import app.util2.Logger;
import app.util2.ThreadUtils;
import app.util2.XorStrings;

/**
 * Video view that hosts a {@link SurfaceView} and forwards playback control
 * and player events to the underlying player.
 */
public class VideoView extends FrameLayout implements PlayerControl, PlayerListener {

    public static final String TAG = VideoView.class.getName();

    public PlayerControl player;
    public int displayMode = Integer.MIN_VALUE;
    public SurfaceHolder surfaceHolder;
    public SurfaceView surfaceView;

    public double videoWidth;
    public double videoHeight;
    public int layoutWidth;
    public int layoutHeight;
    public boolean playing;
    public boolean paused;
    public Context appContext;
    public Activity activity;
    public boolean surfaceDestroyed;
    public PlayerListener playerListener;
    public PlayerStateCallback stateListener;
    public boolean startRequested = false;

    public SurfaceCallback surfaceCallback;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context.getApplicationContext();
    }

    private PlayerListener getPlayerListener() {
        if (playerListener == null) {
            playerListener = new EmptyPlayerListener();
        }
        return playerListener;
    }

    /**
     * Display mode is applicable only for player created Activity {@link #attachToActivity(int, Activity)}
     * @param displayMode one of
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE}
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_SENSOR_PORTRAIT}
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_SENSOR_LANDSCAPE}
     * @see android.content.pm.ActivityInfo
     * @return VideoView instance
     */
    public VideoView setDisplayMode(int displayMode) {
        updateLayout(displayMode);
        requestLayout();
        return this;
    }

    public final void updateLayout(int displayMode) {
        this.displayMode = displayMode;

        if (activity != null) {
            int orientation;
            int _width = getScreenWidth(activity);
            int _height = getScreenHeight(activity);

            // Only the built-in player knows the video's size; with another one the size set
            // by setVideoWidth/setVideoHeight stays.
            if (player instanceof MediaPlayerWrapper) {
                videoWidth = ((MediaPlayerWrapper) player).getVideoWidth();
                videoHeight = ((MediaPlayerWrapper) player).getVideoHeight();
            }

            if (videoWidth == 0) {
                videoWidth = _width;
            }

            if (videoHeight == 0) {
                videoHeight = _height;
            }



            Logger.logInfoTagged(TAG, "play vw mVideoWidth: " + videoWidth + XorStrings.decode("") + videoHeight);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    && (displayMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        || displayMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                orientation = _width;
                _width = _height;
                _height = orientation;
            }

            float scaledX = (float) _width / (float) videoWidth ;
            float scaledY = (float) _height / (float) videoHeight ;
            double scaledWidth;
            double scaledHeight;
            float scale = Math.min(scaledX, scaledY);
            if (videoHeight > videoWidth
                    && (displayMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        || displayMode == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)) {
                scale = Math.max(scaledX, scaledY);
                scaledWidth = videoWidth * scaledX;
                scaledHeight = videoHeight * scale;
            } else {
                scaledWidth = videoWidth * scale;
                scaledHeight = videoHeight * scale;
            }

            layoutWidth  = (int) scaledWidth;
            layoutHeight = (int) scaledHeight;

            LayoutParams lp = new LayoutParams(
                    layoutWidth, layoutHeight);

            lp.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(lp);
        }

    }

    /**
     * Initializes the view with the default player implementation.
     * @return VideoView instance
     */
    public VideoView initWithDefaultPlayer() {
        init(null);
        return this;
    }

    /**
     * Prepares the underlying player.
     * @return VideoView instance
     */
    public VideoView prepare() {
        player.prepare2();
        return this;
    }

    public final void createSurface() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(appContext);
        }

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        if (surfaceCallback == null) {
            surfaceCallback = new SurfaceCallback();
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    public final PlayerControl createPlayer() {
        return new MediaPlayerWrapper();
    }

    public final int getScreenHeight(Activity activity) {
        int height = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            height = activity.getApplication().getResources().getDisplayMetrics().heightPixels;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            height = dm.heightPixels;
        }
        return height;
    }

    @Override
    public void onStart() {
        getPlayerListener().onStart();
    }

    @Override
    public void onPosition(int position) {
        getPlayerListener().onPosition(position);
    }

    @Override
    public void prepareDisplay(SurfaceHolder surfaceHolder) {
        player.prepareDisplay(surfaceHolder);
    }

    @Override
    public void onError(String error) {
        getPlayerListener().onError(error);
    }

    @Override
    public PlayerControl setDisplay(SurfaceHolder surfaceHolder) {
        return this.setDisplay2(surfaceHolder);
    }

    @Override
    public PlayerControl setMuted(boolean muted) {
        return this.setMuted2(muted);
    }

    @Override
    public void onPlaybackStarted() {
        getPlayerListener().onPlaybackStarted();
    }

    @Override
    public void onProgress(int progress) {
        getPlayerListener().onProgress(progress);
    }

    @Override
    public PlayerControl setListener(PlayerListener listener) {
        return this.setPlayerListener(listener);
    }

    @Override
    public void onReady() {
        if (displayMode != Integer.MIN_VALUE) {
            updateLayout(displayMode);
        }

        if (startRequested && !paused) {
            player.start();
        }

        getPlayerListener().onReady();
    }

    @Override
    public PlayerControl setVideoListener(PlayerStateCallback playerStateCallback) {
        return this.setStateListener(playerStateCallback);
    }

    @Override
    public void onResume() {
        this.surfaceDestroyed = false;
        getPlayerListener().onResume();
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public VideoView init(PlayerControl playerControl) {
        createSurface();
        attachPlayer(playerControl);
        return this;
    }

    @Override
    public void onCompleted() {
        getPlayerListener().onCompleted();
    }

    @Override
    public PlayerControl setDataSource2(String dataSource) {
        return this.setDataSource(dataSource);
    }

    /**
     * Sets callbacks for player events.
     * Used if you want to handle player events yourself.
     *
     * @param playerListener the custom callback handler for events related to player
     * @return a {@link VideoView} instance
     */
    public VideoView setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
        return this;
    }

    @Override
    public void onFirstFrame() {
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                getPlayerListener().onFirstFrame();
            }
        });

    }

    @Override
    public PlayerControl setStartPosition(int startPosition) {
        player.setStartPosition(startPosition);
        return this;
    }

    @Override
    public void onStop() {
        getPlayerListener().onStop();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public PlayerControl setSeekPosition(int mSeekWhenPrepared) {
        player.setSeekPosition(mSeekWhenPrepared);
        return this;
    }

    @Override
    public PlayerControl setLooping(int looping) {
        player.setLooping(looping);
        return this;
    }

    public VideoView setStateListener(PlayerStateCallback stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    public VideoView setMuted2(boolean muted) {
        player.setMuted(muted);
        return this;
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            Logger.logInfoTagged(TAG, XorStrings.decode(""));
            try {
                if (playing) {
                    Logger.logInfoTagged(TAG, XorStrings.decode("") + surfaceDestroyed);

                    if (surfaceDestroyed) {
                        Configuration config = activity.getResources().getConfiguration();
                        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            updateLayout(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            updateLayout(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        player.prepareDisplay(surfaceHolder);
                    } else {
                        player.resume();
                        if (stateListener != null) {
                            stateListener.onPlaying();
                        }
                    }

                } else {
                    Logger.logInfoTagged(TAG, XorStrings.decode("") + surfaceDestroyed);
                    if (!surfaceDestroyed) {
                        player.setDisplay(surfaceHolder);
                        startRequested = true;
                        player.start();
                        if (stateListener != null) {
                            stateListener.onLoading();
                        }
                        Logger.logInfoTagged(TAG, XorStrings.decode(""));
                    } else {
                        if (stateListener != null) {
                            stateListener.onPaused();
                        }
                        ((MediaPlayerWrapper) player).prepareSurface(surfaceHolder);
                        Logger.logInfoTagged(TAG, XorStrings.decode(""));
                    }
                }
            } catch (Throwable e) {
                Logger.logInfoTagged(TAG, XorStrings.decode("") + e.toString());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Logger.logInfoTagged(TAG, XorStrings.decode(""));
            surfaceDestroyed = true;
            try {
                if (player.isPlaying()) {
                    player.pause();
                }
            } catch (Throwable e) {
                Logger.logInfoTagged(TAG, XorStrings.decode("") + e.toString());
            }
        }
    }

    /**
     * Attaches the video player to the specified activity.
     * @param displayMode the one of screen orientations: {@link android.content.pm.ActivityInfo}
     * @param activityToAttach the activity hosting the view
     */
    public void attachToActivity(int displayMode, Activity activityToAttach) {
        this.activity = activityToAttach;
        setBackgroundColor(Color.BLACK);

        updateLayout(displayMode);

        LayoutParams lp = new LayoutParams(layoutWidth, layoutHeight);

        lp.gravity = Gravity.CENTER;
        this.addView(surfaceView, lp);
    }

    @Override
    public void pause() {
        Logger.logInfoTagged(TAG, XorStrings.decode(""));
        try {
            this.paused = true;
            this.playing = false;
            if (stateListener != null) {
                stateListener.onPaused();
            }
            player.pause();
        } catch (Throwable e) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + e.getMessage());
        }
    }

    @Override
    public void release() {
        try {
            if (player != null) {
                player.release();
                player = null;
            }

            if (surfaceHolder != null) {
                if (surfaceCallback != null) {
                    surfaceHolder.removeCallback(surfaceCallback);
                }
                surfaceHolder = null;
            }

            getPlayerListener().onStop();
            playerListener = null;
            activity = null;
            removeViews(surfaceView);

        } catch (Throwable e) {
            Logger.logInfoTagged(TAG, XorStrings.decode("") + e.toString());
        }
    }

    public final void removeViews(View ... views) {
        if (views == null || views.length == 0) {
            return;
        }

        for (View v: views) {
            if (v != null) {
                try {
                    ViewParent parent = v.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(v);
                    }

                    if (v instanceof ViewGroup) {
                        ((ViewGroup) v).removeAllViews();
                    }

                    v.destroyDrawingCache();
                } catch (Throwable e) {
                    Logger.logInfoTagged(TAG, XorStrings.decode("") + e.getMessage());
                }
            }
        }
    }

    @Override
    public void start() {
        Logger.logInfoTagged(TAG, XorStrings.decode(""));
        this.startRequested = true;
        player.start();
    }

    @Override
    public void resume() {
        Logger.logInfoTagged(TAG, XorStrings.decode(""));
        try {
            if (paused && !playing) {
                this.paused = false;
                this.playing = true;

                if (surfaceDestroyed) {
                    createSurface();
                } else {
                    if (stateListener != null) {
                        stateListener.onPlaying();
                    }
                    player.resume();
                }

                if (surfaceDestroyed && stateListener != null) {
                    stateListener.onIdle();
                }
            }
        } catch (Throwable e) {
            Logger.logInfoTagged(TAG, e.getMessage());
        }
    }

    public final int getScreenWidth(Activity activity) {
        int width = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            width = activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            width = dm.widthPixels;
        }
        return width;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public VideoView setDisplay2(SurfaceHolder holder) {
        player.setDisplay(holder);
        return this;
    }

    public VideoView setDataSource(String dataSource) {
        player.setDataSource2(dataSource);
        return this;
    }

    public final void attachPlayer(PlayerControl playerInstance) {
        this.player = playerInstance == null ? createPlayer() : playerInstance;
        player.setListener(this);
    }

    @Override
    public PlayerControl prepare2() {
        this.prepare();
        return this;
    }

    public VideoView setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return this;
    }

    public VideoView setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return this;
    }

    public static class EmptyPlayerListener  implements PlayerListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onPosition(int position) {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onPlaybackStarted() {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onReady() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onFirstFrame() {

        }

        @Override
        public void onStop() {

        }
    }
}
