// Stand-in for TopOn (AnyThink) com.anythink.core.api.ATBaseAdAdapter, the base of network
// adapters, under the name the code uses (app.ad.adapter.CustomInterstitialAdapter and
// nativead.view.ad.NativeAd extend it). It carries the unit it loads for and its tracking info.
package ads.mediation;

import android.app.Activity;

import app.config.MediationConfig;

public abstract class AdInstance {

    private TrackingInfo trackingInfo;
    private MediationConfig.MediationUnit unit;

    // the network SDK's version; adapters of a real SDK name theirs
    public String getSDKVersion() {
        return "";
    }

    public void refreshActivityContext(Activity activity) {
    }

    public void log(AdEvents.AdEventType action, AdEvents.AdEventType status, String message) {
        AdLogger.log("AdInstance", action + " " + status + " " + (unit != null ? unit.unitId : "") + " " + message);
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public MediationConfig.MediationUnit getmUnitgroupInfo() {
        return unit;
    }

    public void setmUnitgroupInfo(MediationConfig.MediationUnit unit) {
        this.unit = unit;
    }

    public void clean() {
    }
}
