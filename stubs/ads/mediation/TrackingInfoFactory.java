// Stand-in for TopOn (AnyThink) SDK internal: builds the tracking record of a unit request and
// binds it, with its unit, to the adapter that loads it.
package ads.mediation;

import app.config.MediationConfig;

public class TrackingInfoFactory {

    public static TrackingInfo create(String sourceId, String placementId, String extra, MediationConfig config,
                                      String unitIds, int batchSize, boolean bidMode) {
        TrackingInfo info = new TrackingInfo();
        info.requestId = sourceId;
        info.placementId = placementId;
        info.tag = extra;
        info.format = config.getFormat();
        info.strategyId = config.getStrategyId();
        info.appId = AdEnvironment.getInstance().getAppId();
        info.sessionId = AdEnvironment.getInstance().getSessionId(placementId);
        info.unitIds = unitIds;
        info.groupRound = batchSize;
        info.bidMode = bidMode ? 1 : 0;
        return info;
    }

    public static void bind(AdInstance instance, TrackingInfo info, MediationConfig.MediationUnit unit) {
        info.unitId = unit.unitId;
        info.networkId = unit.networkId;
        info.networkType = String.valueOf(unit.networkId);
        info.ecpm = unit.price;
        info.bidPrice = unit.price;
        info.requestType = unit.loadMode;
        instance.setTrackingInfo(info);
        instance.setmUnitgroupInfo(unit);
    }
}
