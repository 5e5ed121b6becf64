// Stand-in for TopOn (AnyThink) MyOffer's video player view (obfuscated com.anythink.myoffer.ui.f):
// a MediaPlayer on a SurfaceView with a countdown, a mute button and a skip mark. The project's
// app.myoffer.adui listeners drive it: prepared, seek-complete, completion and error, the clicks,
// and the poll of the position every 200 ms; it reports start, end, progress, the 25/50/75 percent
// marks, completion and errors to its listener (f_2.c_2).
package com.anythink.myoffer.ui;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.myoffer.adui.MuteToggleClickListener;
import app.myoffer.adui.ReplayClickListener;
import app.myoffer.adui.VideoCompletionListener;
import app.myoffer.adui.VideoErrorListener;
import app.myoffer.adui.VideoPauseClickListener;
import app.myoffer.adui.VideoPreparedListener;
import app.myoffer.adui.VideoProgressPollRunnable;
import app.myoffer.adui.VideoSeekCompleteListener;

import com.anythink.network.myoffer.MyOfferError;

import java.io.FileInputStream;
import java.io.IOException;

public class f_2 extends RelativeLayout implements SurfaceHolder.Callback {

    public static final String O = "f";

    public interface c_2 {
        // playback started
        void a();

        // playback ended (stopped)
        void b();

        // playback completed
        void c();

        // skip: leave the video
        void d();

        // the video was clicked
        void e();

        // position, ms
        void a(int position);

        // 25, 50 or 75 percent reached
        void b(int percent);

        void a(MyOfferError error);
    }

    // the seconds left of the video
    public static final class CountdownView extends TextView {
        public CountdownView(Context context) {
            super(context);
            setTextColor(Color.WHITE);
        }

        public void a(int millisLeft) {
            setText((millisLeft + 999) / 1000 + "s");
        }
    }

    private final c_2 listener;
    private final FileInputStream source;
    private final CountdownView countdown;
    private final TextView muteButton;
    private final Handler progressHandler;
    private MediaPlayer player;
    private volatile boolean polling;
    private boolean muted, completed, started;
    private int duration, resumePosition, mark25, mark50, mark75, marksReached;

    public f_2(Context context, FileInputStream source, c_2 listener) throws IOException {
        super(context);
        this.listener = listener;
        this.source = source;
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        surface.setOnClickListener(new VideoPauseClickListener(this));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        countdown = new CountdownView(context);
        addView(countdown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        muteButton = new TextView(context);
        muteButton.setTag("mute");
        muteButton.setBackgroundResource(Q(this));
        muteButton.setOnClickListener(new MuteToggleClickListener(this));
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(muteButton, right);
        TextView skip = new TextView(context);
        skip.setTag("skip");
        skip.setText("\u8df3\u8fc7");
        skip.setTextColor(Color.WHITE);
        skip.setOnClickListener(new ReplayClickListener(this));
        LayoutParams bottomRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomRight.addRule(ALIGN_PARENT_RIGHT);
        bottomRight.addRule(ALIGN_PARENT_BOTTOM);
        addView(skip, bottomRight);
        progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (player != null) {
                    e(f_2.this, msg.what);
                }
            }
        };
        player = new MediaPlayer();
        player.setOnPreparedListener(new VideoPreparedListener(this));
        player.setOnSeekCompleteListener(new VideoSeekCompleteListener(this));
        player.setOnCompletionListener(new VideoCompletionListener(this));
        player.setOnErrorListener(new VideoErrorListener(this));
        player.setDataSource(source.getFD());
        player.prepareAsync();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    // start (or resume) playing
    public void l() {
        if (player == null || completed) {
            return;
        }
        player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        player.start();
        if (!started) {
            started = true;
            listener.a();
        }
    }

    // pause
    public void o() {
        if (player != null && player.isPlaying()) {
            resumePosition = player.getCurrentPosition();
            player.pause();
        }
    }

    // stop and release
    public void q() {
        polling = false;
        if (player != null) {
            player.release();
            player = null;
            if (started) {
                listener.b();
            }
        }
        try {
            source.close();
        } catch (IOException ignored) {
        }
    }

    // the progress: countdown, position, and each of the 25/50/75 percent marks once
    public static void e(f_2 v, int position) {
        v.countdown.a(Math.max(0, v.duration - position));
        v.listener.a(position);
        int[] marks = {v.mark25, v.mark50, v.mark75};
        while (v.marksReached < 3 && position >= marks[v.marksReached]) {
            v.marksReached++;
            v.listener.b(25 * v.marksReached);
        }
    }

    public static int a(f_2 v) {
        return v.duration;
    }

    public static void j(f_2 v, int duration) {
        v.duration = duration;
    }

    public static void b(f_2 v) {
        v.completed = true;
    }

    public static void c(f_2 v) {
        v.polling = false;
    }

    public static int d(f_2 v) {
        return v.resumePosition;
    }

    public static void m(f_2 v, int mark) {
        v.mark25 = mark;
    }

    public static void p(f_2 v, int mark) {
        v.mark50 = mark;
    }

    public static void s(f_2 v, int mark) {
        v.mark75 = mark;
    }

    // start polling the position
    public static void T(f_2 v) {
        if (!v.polling) {
            v.polling = true;
            new Thread(new VideoProgressPollRunnable(v)).start();
        }
    }

    public static boolean R(f_2 v) {
        return v.polling;
    }

    public static Handler S(f_2 v) {
        return v.progressHandler;
    }

    public static MediaPlayer P(f_2 v) {
        return v.player;
    }

    public static boolean u(f_2 v) {
        return v.completed;
    }

    public static c_2 x(f_2 v) {
        return v.listener;
    }

    public static CountdownView K(f_2 v) {
        return v.countdown;
    }

    public static boolean L(f_2 v) {
        return v.muted;
    }

    public static void i(f_2 v, boolean muted) {
        v.muted = muted;
    }

    public static TextView N(f_2 v) {
        return v.muteButton;
    }

    public static int M(f_2 v) {
        return android.R.drawable.ic_lock_silent_mode;
    }

    public static int Q(f_2 v) {
        return android.R.drawable.ic_lock_silent_mode_off;
    }
}
