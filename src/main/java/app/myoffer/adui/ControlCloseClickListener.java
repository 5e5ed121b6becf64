/*
 * Handles a tap by calling b on the object that c_2.a returns for the owner, then reports the
 * click to Sensors Data auto-tracking. ControlOpenClickListener has the same shape but calls a.
 */
package app.myoffer.adui;

import android.view.View;

import com.anythink.myoffer.ui.c_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ControlCloseClickListener implements View.OnClickListener {
    public final c_2 owner;

    public ControlCloseClickListener(c_2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (c_2.a(this.owner) != null) {
            c_2.a(this.owner).b();
        }
        // The click is reported even when a returned null and nothing was forwarded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
