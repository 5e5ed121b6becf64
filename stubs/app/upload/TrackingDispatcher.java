// Stand-in for TopOn (AnyThink) SDK internal: hands tracking records to TopOn's tracking server
// (absent here: each record is written to the log with its event type).
package app.upload;

import android.content.Context;

import ads.mediation.AdLogger;
import ads.mediation.TrackingInfo;

public class TrackingDispatcher {

    private static final TrackingDispatcher INSTANCE = new TrackingDispatcher();

    public static TrackingDispatcher getInstance(Context context) {
        return INSTANCE;
    }

    public void dispatch(int type, TrackingInfo info) {
        AdLogger.log("TrackingDispatcher", type + " " + info);
    }
}
