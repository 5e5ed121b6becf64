/*
 * Runs once the MediaPlayer is prepared. It stores the player's duration on the owner, hands a to
 * K when K is present, and works out the three quarter marks. It then either seeks to a saved
 * position or calls l directly.
 */
package app.myoffer.adui;

import android.media.MediaPlayer;

import ads.mediation.AdLogger;

import com.anythink.myoffer.ui.f_2;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final f_2 owner;

    public VideoPreparedListener(f_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        AdLogger.log(f_2.O, "MediaPlayer onPrepared()...");
        f_2.T(this.owner);
        f_2.j(this.owner, f_2.P(this.owner).getDuration());
        if (f_2.K(this.owner) != null) {
            f_2.K(this.owner).a(f_2.a(this.owner));
        }

        // The marks are a scaled by 0.25, 0.5 and 0.75 and then rounded. With a at 10,002 they
        // come out as 2501 (from 2500.5), 5001 and 7502 (from 7501.5).
        f_2.m(this.owner, Math.round(f_2.a(this.owner) * 0.25F));
        f_2.p(this.owner, Math.round(f_2.a(this.owner) * 0.5F));
        f_2.s(this.owner, Math.round(f_2.a(this.owner) * 0.75F));
        // When d is positive, l is not called here; VideoSeekCompleteListener calls l once the
        // seek finishes. When d is zero or negative, l runs at once.
        if (f_2.d(this.owner) > 0) {
            f_2.P(this.owner).seekTo(f_2.d(this.owner));
        } else {
            this.owner.l();
        }

    }
}
