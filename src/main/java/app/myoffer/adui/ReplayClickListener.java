/*
 * Handles a tap by calling d on the object that f_2.x returns, when it is not null, and then
 * reports the click to Sensors Data auto-tracking.
 */
package app.myoffer.adui;

import android.view.View;

import com.anythink.myoffer.ui.f_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ReplayClickListener implements View.OnClickListener {
    public final f_2 owner;

    public ReplayClickListener(f_2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (f_2.x(this.owner) != null) {
            f_2.x(this.owner).d();
        }
        // The click is reported even when x returned null.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
