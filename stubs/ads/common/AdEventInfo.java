// Stand-in for TopOn (AnyThink) SDK internal: the ad info passed with show/click/close events
// (com.anythink.core.api.ATAdInfo), also named app.sdk.core.common.AdEventInfo.
package ads.common;

public class AdEventInfo {
}
