/*
 * After a MediaPlayer seek finishes, calls l on the owning f_2. VideoPreparedListener relies on
 * this when it seeks to a saved position instead of calling l itself.
 */
package app.myoffer.adui;

import android.media.MediaPlayer;

import com.anythink.myoffer.ui.f_2;

public final class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final f_2 owner;

    public VideoSeekCompleteListener(f_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        this.owner.l();
    }
}
