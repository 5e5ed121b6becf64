// Stand-in for TopOn (AnyThink) SDK internal: the action and status names of its agent events
// (the code also calls them app.sdk.core.base.SdkCore.Tracking.AdEventType).
package ads.mediation;

public class AdEvents {

    public enum AdEventType {
        REQUEST, START, RESULT, FAIL, SUCCESS, ACTION_LOAD, STATUS_START, FORMAT_NATIVE
    }
}
