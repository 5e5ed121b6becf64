/*
 * Polls the owner's player every 200 ms while R returns true. It sends the current position in
 * milliseconds as the what of an empty message through S. The loop blocks the thread that runs it
 * until R turns false.
 */
package app.myoffer.adui;

import com.anythink.myoffer.ui.f_2;

public final class VideoProgressPollRunnable implements Runnable {
    public final f_2 owner;

    public VideoProgressPollRunnable(f_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (f_2.R(this.owner)) {
            // A position is sent only when u is false, the player exists and isPlaying returns
            // true, and S is not null. Paused or stopped playback therefore sends nothing.
            if (!f_2.u(this.owner) && f_2.P(this.owner) != null && f_2.P(this.owner).isPlaying() && f_2.S(this.owner) != null) {
                f_2.S(this.owner).sendEmptyMessage(f_2.P(this.owner).getCurrentPosition());
            }
            try {
                // An interrupt is printed and ignored, so the loop keeps going until R returns
                // false.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
