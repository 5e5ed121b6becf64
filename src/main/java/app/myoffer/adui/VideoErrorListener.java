/*
 * Turns every MediaPlayer error into a MyOfferError with code 40002 and passes it to a on x. The
 * what and extra codes are not used.
 */
package app.myoffer.adui;

import android.media.MediaPlayer;

import com.anythink.myoffer.ui.f_2;
import com.anythink.network.myoffer.MyOfferErrorCode;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final f_2 owner;

    public VideoErrorListener(f_2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (f_2.x(this.owner) != null) {
            f_2.x(this.owner).a(MyOfferErrorCode.get("40002", "Video player error!"));
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener for it.
        return true;
    }
}
