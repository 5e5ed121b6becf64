// Stand-in for TopOn (AnyThink) SDK internal: the ad cache per placement and unit (AdCacheManager
// and the placement strategy store): loaded ads with their price and expiry, handed out once each.
package ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ConfigManager;
import app.config.MediationConfig;

public class MediationRepository {

    private static final MediationRepository INSTANCE = new MediationRepository();

    // placement id -> unit id -> record
    private final Map<String, Map<String, UnitGroupRecord>> records = new HashMap<>();
    private final Map<String, MediationConfig> configs = new HashMap<>();

    public static MediationRepository getInstance() {
        return INSTANCE;
    }

    private Map<String, UnitGroupRecord> placement(String placementId) {
        Map<String, UnitGroupRecord> map = records.get(placementId);
        if (map == null) {
            map = new HashMap<>();
            records.put(placementId, map);
        }
        return map;
    }

    public synchronized UnitGroupRecord getUnitGroupRecord(String placementId, String unitId) {
        return placement(placementId).get(unitId);
    }

    // the valid entry with the highest price
    public synchronized UnitGroupInfo getTopCache(String placementId) {
        UnitGroupInfo top = null;
        for (UnitGroupRecord record : placement(placementId).values()) {
            if (record.info != null && record.info.isValid() && (top == null || record.info.ecpm > top.ecpm)) {
                top = record.info;
            }
        }
        return top;
    }

    public synchronized void addCache(String placementId, double ecpm, AdInstance adapter,
                                      List<? extends AdLoadListener> ads, long cacheTime, MediationConfig config) {
        String unitId = adapter.getTrackingInfo() != null ? adapter.getTrackingInfo().getUnitId()
                : adapter.getmUnitgroupInfo().unitId;
        UnitGroupRecord record = new UnitGroupRecord();
        record.info = new UnitGroupInfo(adapter, ads, ecpm, System.currentTimeMillis() + cacheTime);
        placement(placementId).put(unitId, record);
        if (config != null) {
            configs.put(placementId, config);
        }
    }

    public Object getCachedAd(Context context, String placementId, Object options) {
        return getTopCache(placementId);
    }

    // Takes the first ad object of the best entry out of the cache: each ad is shown once.
    public synchronized UnitGroupInfo getCachedUnit(Context context, String placementId, Object options) {
        UnitGroupInfo top = getTopCache(placementId);
        if (top == null) {
            return null;
        }
        List<AdLoadListener> one = new ArrayList<>();
        one.add(top.ads.remove(0));
        return new UnitGroupInfo(top.adapter, one, top.ecpm, top.expireAt);
    }

    // After a load, units whose cache has run out are dropped, so the next load requests them.
    public synchronized void refreshUnits(List<MediationConfig.MediationUnit> units, String placementId,
                                          MediationConfig config, TrackingInfo trackingInfo) {
        Map<String, UnitGroupRecord> map = placement(placementId);
        for (MediationConfig.MediationUnit unit : units) {
            UnitGroupRecord record = map.get(unit.unitId);
            if (record != null && !record.refreshing && (record.info == null || !record.info.isValid())) {
                map.remove(unit.unitId);
            }
        }
        configs.put(placementId, config);
    }

    public synchronized void markRefreshing(String placementId, String unitId) {
        UnitGroupRecord record = placement(placementId).get(unitId);
        if (record != null) {
            record.refreshing = true;
        }
    }

    public synchronized AdSourceEntry getSourceEntry(String placementId, String adSourceId) {
        for (Map.Entry<String, UnitGroupRecord> e : placement(placementId).entrySet()) {
            MediationConfig.MediationUnit unit = e.getValue().info != null
                    ? e.getValue().info.adapter.getmUnitgroupInfo() : null;
            if (unit != null && adSourceId != null && adSourceId.equals(unit.adSourceId)) {
                return e.getValue();
            }
        }
        return null;
    }

    public synchronized MediationConfig getConfig(String placementId) {
        MediationConfig config = configs.get(placementId);
        return config != null ? config
                : ConfigManager.getInstance(AdEnvironment.getInstance().getContext()).getConfig(placementId);
    }
}
