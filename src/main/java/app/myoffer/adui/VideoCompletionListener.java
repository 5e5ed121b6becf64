/*
 * When MediaPlayer playback completes, runs the owner's b, c and e helpers in that order, with e
 * given the value from f_2.a. After that it calls c on x when x is not null.
 */
package app.myoffer.adui;

import android.media.MediaPlayer;

import com.anythink.myoffer.ui.f_2;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final f_2 owner;

    public VideoCompletionListener(f_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        f_2.b(this.owner);
        f_2.c(this.owner);
        f_2.e(this.owner, f_2.a(this.owner));
        if (f_2.x(this.owner) != null) {
            f_2.x(this.owner).c();
        }
    }
}
