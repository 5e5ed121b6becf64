/*
 * Toggles the sound on a tap. It flips a boolean on the owning f_2, then swaps the button
 * background and sets the player volume to 0 or 1 on both channels.
 */
package app.myoffer.adui;

import android.view.View;

import com.anythink.myoffer.ui.f_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MuteToggleClickListener implements View.OnClickListener {
    public final f_2 owner;

    public MuteToggleClickListener(f_2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // While u is true the tap is only reported to tracking and nothing is toggled.
        if (f_2.u(this.owner)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The flag is flipped first and then read back through L, so the branch follows the new
        // value. When L is now true the volume becomes 0.0, otherwise 1.0.
        f_2.i(this.owner, !f_2.L(this.owner));
        if (f_2.L(this.owner)) {
            f_2.N(this.owner).setBackgroundResource(f_2.M(this.owner));
            // The background changes even when P returns null; only the volume call is skipped.
            if (f_2.P(this.owner) != null) {
                f_2.P(this.owner).setVolume(0.0F, 0.0F);
            }
        } else {
            f_2.N(this.owner).setBackgroundResource(f_2.Q(this.owner));
            if (f_2.P(this.owner) != null) {
                f_2.P(this.owner).setVolume(1.0F, 1.0F);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
