// Stand-in for TopOn (AnyThink) SDK internal: the tracking record of one unit request (its ids,
// network, price, timings and outcome), which the mediation hands to its trackers.
package ads.mediation;

public class TrackingInfo {

    public int timeoutStatus;
    public int cacheStatus;
    public int refreshType;

    String requestId;
    String placementId;
    String format;
    String tag;
    String strategyId;
    String appId;
    String sessionId;
    String trafficGroupId = "";
    int segmentId;
    int requestType;
    String networkType = "";
    int networkId;
    String unitId;
    double ecpm;
    int level;
    int groupRound;
    long lateLoadTime;
    int lateLoadStatus;
    String unitIds;
    double bidPrice;
    boolean loadFinished;
    int bidMode;
    int resultType;
    long elapsedTime;
    long loadTime;
    boolean extraLoad;
    boolean succeeded;
    int resultCode;

    public String getUnitId() { return unitId; }
    public String getRequestId() { return requestId; }
    public String getTrafficGroupId() { return trafficGroupId; }
    public int getSegmentId() { return segmentId; }
    public int getRequestType() { return requestType; }
    public String getNetworkType() { return networkType; }
    public int getNetworkId() { return networkId; }
    public double getEcpm() { return ecpm; }
    public int getLevel() { return level; }
    public int getGroupRound() { return groupRound; }
    public long getLateLoadTime() { return lateLoadTime; }
    public int getLateLoadStatus() { return lateLoadStatus; }
    public String getUnitIds() { return unitIds; }
    public double getBidPrice() { return bidPrice; }
    public String getFormat() { return format; }
    public String getPlacementId() { return placementId; }
    public String getTag() { return tag; }
    public boolean isExtraLoad() { return extraLoad; }

    public void setFormat(String format) { this.format = format; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setTag(String tag) { this.tag = tag; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public void setLoadFinished(boolean loadFinished) { this.loadFinished = loadFinished; }
    public void setBidMode(int bidMode) { this.bidMode = bidMode; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public void setResultType(int resultType) { this.resultType = resultType; }
    public void setElapsedTime(long elapsedTime) { this.elapsedTime = elapsedTime; }
    public void setLoadTime(long loadTime) { this.loadTime = loadTime; }
    public void setExtraLoad() { this.extraLoad = true; }
    public void setSucceeded(boolean succeeded) { this.succeeded = succeeded; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }

    @Override
    public String toString() {
        return "{placement=" + placementId + ", request=" + requestId + ", unit=" + unitId + ", network="
                + networkId + ", ecpm=" + ecpm + ", loadTime=" + loadTime + ", timeout=" + timeoutStatus
                + ", cache=" + cacheStatus + ", result=" + resultType + "/" + resultCode + "}";
    }
}
