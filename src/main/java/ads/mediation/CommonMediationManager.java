/*
 * Runs a batched waterfall load of ad units for one placement. load() stores the config and units,
 * arms an overall timeout, starts the first batch and may schedule one delayed extra unit.
 * loadBatch either serves each unit from the repository cache or creates an instance, arms its
 * timers and hands it to the subclass through onUnitReady. The subclass reports back through
 * onUnitLoaded or onUnitFailed, which share loadedCount, unitFinished, readyMap and the
 * pending-task maps with the timers. The first success or cache hit ends the load via finishLoad,
 * while settling every unit without a success ends it via onFailed; release() cancels timers and
 * drops the maps, and the callbacks then return early.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.MediationConfig;
import app.upload.EventReporter;
import app.upload.TrackingDispatcher;
import ads.common.AdCallback;
import com.anythink.core.api.AdError;
import ads.error.AdErrorFactory;
import ads.sdk.network.ResourceCache;

public abstract class CommonMediationManager {

    /**
     * Sent as 1 or 0 in tracking info and failure reports.
     */
    public boolean bidMode;

    public Map<Integer, AdCallback> callbacks;
    public MediationConfig config;
    public List<MediationConfig.MediationUnit> units;
    public Context context;
    public String sourceId;
    public String placementId;
    /**
     * Comma-joined network ids of every unit, not only the current batch; for example, networks 5,
     * 8 and 12 give "5,8,12".
     */
    public String loadedIds;
    public String extra = "";
    public String cacheKey = "";

    /**
     * Set once the load outcome is settled (success, final failure, overall timeout or
     * markFinished); afterwards no batch advances and later successes are cached without calling
     * finishLoad again.
     */
    public boolean done;
    public boolean allLoaded;
    /**
     * Incremented on each settlement event (load, failure, per-unit timer firing, cache hit) and
     * compared with batchStart + batchSize to decide when the next batch starts.
     */
    public int loadedCount;

    /**
     * Per-unit timeout and fallback timers keyed by unitId, so any result for a unit can cancel
     * both.
     */
    public HashMap<String, Runnable> pendingTasks;
    public HashMap<String, Runnable> pendingFallbacks;
    public HashMap<String, Long> loadStartTimes;
    /**
     * False while a registered instance awaits its result, true once its result is reported;
     * isAllUnitsFinished scans these values.
     */
    public HashMap<AdInstance, Boolean> unitFinished;
    /**
     * True once one of the instance's timers has fired, so a later result is tagged with
     * timeoutStatus 1.
     */
    public HashMap<AdInstance, Boolean> readyMap;

    public int batchStart;
    public int batchSize;
    /**
     * After markStopped, instances that finish loading are cleaned instead of cached.
     */
    public boolean stopped;
    public long startTime;
    public boolean released;

    /**
     * Caller's context held weakly; if it has been collected, loadBatch fails the unit with "4002"
     * and stops starting units.
     */
    public WeakReference<Context> contextRef;

    public static void callLoadBatch(CommonMediationManager manager, int start, int count) {
        manager.loadBatch(start, count);
    }

    public static void callFillFromCache(CommonMediationManager manager, AdInstance unitInstance, MediationConfig.MediationUnit unit) {
        manager.fillFromCache(unitInstance, unit);
    }

    /**
     * 开启一个超时任务
     * @param instance 广告实例
     * @param unit 广告单元
     * @param delay 超时时间，-1 表示不开启
     * @return 超时任务，未开启时为 null
     */
    public final Runnable scheduleTimeout(final AdInstance instance, final MediationConfig.MediationUnit unit, long delay) {
        // A delay of -1 disables the timer, so callers store the task only when it is non-null.
        if (delay == -1) return null;

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Same lock as the counting block in onUnitFailed, so both update loadedCount and
                // start batches one at a time.
                synchronized (CommonMediationManager.this) {
                    //   当广告单元超时后，取消其所有的超时回调任务
                    AdEnvironment.getInstance().removeTask(pendingTasks.get(unit.unitId));
                    AdEnvironment.getInstance().removeTask(pendingFallbacks.get(unit.unitId));
                    // A unit whose result was already reported ignores its timer.
                    if (unitFinished.get(instance)) return;
                    readyMap.put(instance, true);

                    ++loadedCount;
                    // Batch rule: with batchStart 0, batchSize 3 and 5 units, the third settlement
                    // makes loadedCount 3, which starts loadBatch(3, 3) for units 3 and 4;
                    // reaching 5 sets allLoaded.
                    if (!done && (loadedCount >= batchStart + batchSize || loadedCount >= units.size())) {
                        if (loadedCount < units.size()) {
                            loadBatch(batchStart + batchSize, batchSize);
                        } else {
                            allLoaded = true;
                        }
                    }
                }
            }
        };
        AdEnvironment.getInstance().runDelayed(task, delay);
        return task;
    }

    /**
     * Starts the units with indexes start to start + count - 1, clipped to the list size.
     */
    public final void loadBatch(int start, int count) {
        batchStart = start;
        batchSize = count;
        // Reset for each batch, so finishLoad measures its cost from the latest batch start.
        startTime = System.currentTimeMillis();
        loadedIds = "";

        for (int i = 0; i < units.size(); i++) {
            if (i > 0) loadedIds += ",";
            String p_id = "" + units.get(i).networkId;
            loadedIds += p_id;
        }

        for (int i = start; i < start + count; i++) {
            try {
                if (i >= units.size()) break;
                final MediationConfig.MediationUnit unit = units.get(i);
                if (unit == null) continue;
//                加载逻辑前的前置
                TrackingInfo trackingInfo = TrackingInfoFactory.create(sourceId, placementId, extra, config, loadedIds, batchSize, bidMode);

                UnitGroupInfo info = null;
                UnitGroupRecord mUnitgroupRecord;
                mUnitgroupRecord = MediationRepository.getInstance().getUnitGroupRecord(placementId, unit.unitId);
                if (mUnitgroupRecord != null) {
                    info = mUnitgroupRecord.getInfo();
                }
                // A valid cached record for this unit skips the network load; fillFromCache counts
                // it and ends the whole load as a cache hit.
                if (info != null && info.isValid()) {
                    fillFromCache(info.getAdInstance(), unit);
                    continue;
                }

                final AdInstance instance = AdInstanceFactory.create(unit);
                // With a null instance, onUnitFailed skips reporting and only counts the
                // settlement.
                if (instance == null) {
                    onUnitFailed(null, AdErrorFactory.createError("2002", "", unit.adapterClassName + " does not exit!"));
                    continue;
                }

                VersionRecorder.record(unit.networkId, instance.getSDKVersion());
                // Registering false makes isAllUnitsFinished wait for this unit and lets the
                // overall timeout find it.
                unitFinished.put(instance, false);

                TrackingInfoFactory.bind(instance, trackingInfo, unit);
                //                1 普通上报
                TrackingDispatcher.getInstance(context).dispatch(1, trackingInfo);
                instance.log(AdEvents.AdEventType.REQUEST, AdEvents.AdEventType.START, "");

                // Two independent timers per unit, the normal timeout and the fallback timeout,
                // both keyed by unitId.
                final Runnable timeoutTask = scheduleTimeout(instance, unit, unit.getTimeout());
                if (timeoutTask != null) {
                    pendingTasks.put(unit.unitId, timeoutTask);
                }
                final Runnable fallbackTask = scheduleTimeout(instance, unit, unit.fallbackTimeout);
                if (fallbackTask != null) {
                    pendingFallbacks.put(unit.unitId, fallbackTask);
                }

                // onUnitFailed, onUnitLoaded and markElapsed unbox this entry, so it is put before
                // any of them can run for the unit.
                loadStartTimes.put(unit.unitId, System.currentTimeMillis());
                if (contextRef.get() == null) {
                    AdError adError2 = AdErrorFactory.createError("4002", "", "");
                    onUnitFailed(instance, adError2);
                    // Returning ends the whole batch: units after this one are not started.
                    return;
                }

                if (contextRef.get() instanceof Activity) {
                    instance.refreshActivityContext((Activity) contextRef.get());
                }

                // For loadMode 1 the unit is marked as loading in the resource cache; errors here
                // are ignored so the load still goes ahead.
                try {
                    if (unit.loadMode == 1) {
                        ResourceCache.getInstance().markLoading(unit.unitId);
                    }
                } catch (Throwable t) {
                }
                // Hands the instance to the subclass to start the network request, with load
                // params built from placement, unit and custom params.
                onUnitReady(instance, unit, MediationConfig.buildLoadParams(placementId, unit, config.getCustomParams()));
            } catch (Exception e) {

            }
        }
    }

    public final void markElapsed(AdInstance ad) {
        // After release loadStartTimes is null, so timing is skipped.
        if (released) return;

        TrackingInfo info = ad.getTrackingInfo();
        long start = loadStartTimes.get(info.getUnitId());
        info.setElapsedTime(System.currentTimeMillis() - start);
    }

    /**
     * Records one unit's failure, cancels its timers, reports it once, then counts the settlement
     * and either starts the next batch or ends the load with onFailed.
     */
    public final void onUnitFailed(AdInstance unitInstance, AdError error) {
        if (released) return;
        if (unitInstance != null) {
            TrackingInfo info = unitInstance.getTrackingInfo();
            long start = loadStartTimes.get(info.getUnitId());

            // 额外加载的广告单元只上报结果，不计入批次
            if (info.isExtraLoad()) {
                if (error != null) {
                    String SDK_PRE = error.getPlatformCode() != null ? error.getPlatformCode() : "";
                }
                if (error != null) {
                    String NETWORK_PRE = error.getPlatformMessage() != null ? error.getPlatformMessage() : "";
                }
                EventReporter.reportLoadResult(
                        info.getRequestId(), placementId, info.getTrafficGroupId(), info.getSegmentId(),
                        info.getRequestType(), info.getNetworkType(), info.getNetworkId(), info.getUnitId(),
                        info.getEcpm(), 0, error,
                        info.getLevel(), info.getGroupRound(), System.currentTimeMillis() - start);
                unitInstance.log(AdEvents.AdEventType.RESULT, AdEvents.AdEventType.FAIL, error.getFullMessage());
                return;
            }
            Runnable r = pendingTasks.get(info.getUnitId());
            if (r != null) {
                AdEnvironment.getInstance().removeTask(r);
            }
            r = pendingFallbacks.get(info.getUnitId());
            if (r != null) {
                AdEnvironment.getInstance().removeTask(r);
            }

            // The unit's timer fired before this failure arrived.
            if (readyMap.containsKey(unitInstance) && readyMap.get(unitInstance)) {
                info.timeoutStatus = 1;
            }

            if (unitFinished.containsKey(unitInstance)) {
                // Only the first result per instance is reported; a duplicate failure, or one
                // after the overall timeout, skips the report but is still counted below.
                if (!unitFinished.get(unitInstance)) {

                    if (error != null) {
                        String SDK_PRE = error.getPlatformCode() != null ? error.getPlatformCode() : "";
                    }
                    if (error != null) {
                        String NETWORK_PRE = error.getPlatformMessage() != null ? error.getPlatformMessage() : "";
                    }
                    unitFinished.put(unitInstance, true);

                    unitInstance.log(AdEvents.AdEventType.RESULT, AdEvents.AdEventType.FAIL, error.getFullMessage());

                    EventReporter.reportLoadResult(
                            info.getRequestId(), placementId, info.getTrafficGroupId(), info.getSegmentId(),
                            info.getRequestType(), info.getNetworkType(), info.getNetworkId(), info.getUnitId(),
                            info.getEcpm(), 0, error,
                            info.getLevel(), info.getGroupRound(), System.currentTimeMillis() - start);
                }
            }

        }

        // A null instance from a missing adapter also reaches this block and counts as settled.
        synchronized (this) {
            ++loadedCount;
            boolean processEnd = isAllUnitsFinished();
            if (processEnd) {
                // The session hears of the load end only when every registered unit has reported
                // and the count has reached the unit list size.
                if (MediationSession.getSession(placementId) != null && loadedCount >= units.size()) {
                    MediationSession.getSession(placementId).onLoadEnd(sourceId);
                }
            }

            if (!done && (loadedCount >= batchStart + batchSize || loadedCount >= units.size())) {
                if (loadedCount < units.size()) {
                    loadBatch(batchStart + batchSize, batchSize);
                } else {
                    allLoaded = true;
                    // Units still awaiting results defer the final failure; a later settlement
                    // re-enters this branch because loadedCount keeps rising past units.size().
                    if (!processEnd) return;
                    done = true;
                    EventReporter.reportLoadFail(sourceId, placementId, AdEnvironment.getInstance().getAppId(),
                            AdEnvironment.getInstance().getSessionId(placementId),
                            config.getWaterfallInfo(), bidMode ? 1 : 0, error != null ? error.getFullMessage() : "");

                    config.recordUnits(units);

                    // The last unit's error is forwarded; when there is none, "4001" is used.
                    if (error != null) {
                        onFailed(error);
                    } else {
                        //兜底
                        onFailed(AdErrorFactory.createError("4001", "", ""));
                    }
                }
            }
        }
    }

    /**
     * Counts the cached unit as settled and, unless the load is already done, ends it at once as a
     * cache hit (resultType 5).
     */
    public final void fillFromCache(final AdInstance unitInstance, final MediationConfig.MediationUnit unit) {
        ++loadedCount;
        if (!done) {
            TrackingInfo trackingInfo = TrackingInfoFactory.create(sourceId, placementId, extra, config, loadedIds, batchSize, bidMode);
            TrackingInfoFactory.bind(unitInstance, trackingInfo, unit);
            finishLoad(trackingInfo, true);
        }
    }

    /**
     * Records one unit's success, tags cache status, caches the instance and, if this is the first
     * success, ends the load through finishLoad.
     */
    public final void onUnitLoaded(AdInstance unitInstance, List<? extends AdLoadListener> listeners) {
        if (released) return;

        TrackingInfo info = unitInstance.getTrackingInfo();
        long start = loadStartTimes.get(info.getUnitId());
        info.setLoadTime(System.currentTimeMillis() - start);
        // A late-load report is sent only when the unit has a fallback timeout and a positive
        // late-load time was recorded.
        if (unitInstance.getmUnitgroupInfo().fallbackTimeout != -1L && info.getLateLoadTime() > 0L) {
            EventReporter.reportLateLoad(info.getRequestId(), info.getNetworkId(), info.getUnitId(), info.getEcpm(),
                    info.getLateLoadTime(), info.getLateLoadStatus());
        }
        // Extra loads are not counted and have no timers or unitFinished entry.
        if (!info.isExtraLoad()) {
            ++loadedCount;
            Runnable r = pendingTasks.get(info.getUnitId());
            if (r != null) {
                AdEnvironment.getInstance().removeTask(r);
            }
            r = pendingFallbacks.get(info.getUnitId());
            if (r != null) {
                AdEnvironment.getInstance().removeTask(r);
            }
            if (unitFinished.containsKey(unitInstance) && !unitFinished.get(unitInstance)) {
                if (readyMap.containsKey(unitInstance) && readyMap.get(unitInstance)) {
                    info.timeoutStatus = 1;
                }
                unitFinished.put(unitInstance, true);
            }
        }

        // 与已缓存的最优广告比较
        UnitGroupInfo topCache = MediationRepository.getInstance().getTopCache(placementId);
        if (topCache != null) {
            if (topCache.getEcpm() > info.getEcpm()) {
                info.cacheStatus = 2;
            } else {
                info.cacheStatus = 1;
            }
        } else {
            info.cacheStatus = 0;
        }
        TrackingDispatcher.getInstance(context).dispatch(2, info);
        unitInstance.log(AdEvents.AdEventType.RESULT, AdEvents.AdEventType.SUCCESS, "");

        if (!stopped) {
            long cacheTime = unitInstance.getmUnitgroupInfo().getCacheTime();
            // Load type 4 skips caching and auto-refresh scheduling.
            if (config.getLoadType() != 4) {
                MediationRepository.getInstance().addCache(placementId, info.getEcpm(), unitInstance, listeners, cacheTime, config);
                MediationSession session = MediationSession.getSession(placementId);
                if (session != null && config.getAutoRefresh() > 0) {
                    session.scheduleRefresh(unitInstance, sourceId, info.getEcpm());
                }
            }
        } else if (unitInstance != null) {
            unitInstance.clean();
        }

        if (!info.isExtraLoad() && isAllUnitsFinished() && MediationSession.getSession(placementId) != null) {
            MediationSession.getSession(placementId).onLoadEnd(sourceId);
        }
        // Later successes from units still in flight are cached above but do not repeat
        // finishLoad.
        if (!done) {
            finishLoad(info, false);
        }
    }

    public final void markFinished() {
        done = true;
    }

    public final void markStopped() {
        stopped = true;
    }

    /**
     * Builds a fresh summary tracking record with load-level fields only, dispatches it as event
     * 12, resets the session's loading state, refreshes the repository's units and finally calls
     * onLoadFinished.
     */
    public final void finishLoad(TrackingInfo trackingInfo, boolean fromCache) {
        done = true;
        allLoaded = true;

        long cost = System.currentTimeMillis() - startTime;

        TrackingInfo info = new TrackingInfo();
        info.setFormat(trackingInfo.getFormat());
        info.setPlacementId(trackingInfo.getPlacementId());
        info.setRequestId(trackingInfo.getRequestId());
        info.setStrategyId(config.getStrategyId());
        info.setAppId(AdEnvironment.getInstance().getAppId());
        info.setSessionId(AdEnvironment.getInstance().getSessionId(placementId));
        info.setLoadFinished(true);
        info.setBidMode(bidMode ? 1 : 0);
        info.setLoadTime(cost);
        info.setTag(trackingInfo.getTag());

        info.setRequestType(trackingInfo.getRequestType());

        if (fromCache) {
            info.setResultType(5);
        }
        TrackingDispatcher.getInstance(context).dispatch(12/*加载结束全部*/, info);

        //clean session
        MediationSession session = MediationSession.getSession(placementId);
        if (session != null) {
            session.resetLoading();
        }

        // String comparison amounts to a load type other than 4.
        if (!"4".equals("" + config.getLoadType())) {
            // Uses the unit ids carried by the tracking info that ended the load.
            MediationRepository.getInstance().refreshUnits(units, placementId, config,
                    TrackingInfoFactory.create(sourceId, placementId, extra, config, trackingInfo.getUnitIds(), batchSize, bidMode));
        }

        config.recordUnits(units);
        onLoadFinished();
    }

    public final void load(String placementId, String sourceId, MediationConfig config, List<MediationConfig.MediationUnit> units) {
        this.config = config;
        this.placementId = placementId;
        this.sourceId = sourceId;
        this.units = units;

        // First batch size: requestCount 3 with 2 units gives 2.
        int firstBatch = Math.min(config.getRequestCount(), units.size());

        // Reusing the manager clears results from a previous load.
        if (unitFinished != null) {
            unitFinished.clear();
        } else {
            unitFinished = new HashMap<>();
        }

        long timeout = this.config.getLoadTimeout();
        // Overall timeout armed before the first batch; only release removes it.
        AdEnvironment.getInstance().runDelayed(timeoutTask, timeout);
        loadBatch(0, firstBatch);
        scheduleCheck(units);
    }

    /**
     * Finds the first unit whose networkId equals the settings' networkId and, after st.delay,
     * loads it as an extra unit unless it has already started or the load is done.
     */
    public final void scheduleCheck(List<MediationConfig.MediationUnit> all) {
        WaterfallSettings st = config.getWaterfallSettings();
        if (st == null) return;

        int targetPriority = st.networkId;

        MediationConfig.MediationUnit target = null;
        for (MediationConfig.MediationUnit u : all) {
            int uPri = u.networkId;
            if (uPri == targetPriority) {
                target = u;
                break;
            }
        }
        if (target == null) return;
        // A unit already started by a batch is not loaded again.
        if (loadStartTimes.containsKey(target.unitId)) return;

        final MediationConfig.MediationUnit unit = target;
        AdEnvironment.getInstance().runDelayed(new Runnable() {
            @Override
            public void run() {

                // Checked again when the task runs, since a batch may have started the unit or
                // finished the load during the delay.
                if (done || loadStartTimes.containsKey(unit.unitId)) {
                    return;
                }

                final AdInstance unitInstance = AdInstanceFactory.create(unit);
                if (unitInstance == null) return;

                if (contextRef.get() == null) {
                    return;
                }

                String loadIds = "";
                for (int i = 0; i < units.size(); i++) {
                    if (i > 0) loadIds += ",";
                    String p_id = "" + units.get(i).networkId;
                    loadIds += p_id;
                }
                final TrackingInfo trackingInfo = TrackingInfoFactory.create(sourceId, placementId, extra, config, loadIds, batchSize, bidMode);

                UnitGroupInfo info = null;
                UnitGroupRecord mUnitgroupRecord;
                mUnitgroupRecord = MediationRepository.getInstance().getUnitGroupRecord(placementId, unit.unitId);
                if (mUnitgroupRecord != null) {
                    info = mUnitgroupRecord.getInfo();
                }
                if (info != null && info.isValid()) {
                    fillFromCache(info.getAdInstance(), unit);
                    return;
                }

                VersionRecorder.record(unit.networkId, unitInstance.getSDKVersion());
                loadStartTimes.put(unit.unitId, System.currentTimeMillis());

                TrackingInfoFactory.bind(unitInstance, trackingInfo, unit);

                // Marked as an extra load, so the result callbacks report it without counting it
                // toward batches.
                trackingInfo.setExtraLoad();
                TrackingDispatcher.getInstance(context).dispatch(1, trackingInfo);
                unitInstance.log(AdEvents.AdEventType.REQUEST, AdEvents.AdEventType.START, "");
                onUnitReady(unitInstance, unit, MediationConfig.buildLoadParams(placementId, unit, config.getCustomParams()));
            }
        }, st.delay);
    }

    /**
     * Overall load timeout: it marks every unit still pending as timed out, fails the load with
     * "2001" if nothing settled it, and always notifies the session.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            for (AdInstance ad : unitFinished.keySet()) {
                if (!unitFinished.get(ad)) {
                    TrackingInfo info = ad.getTrackingInfo();
                    // timeoutStatus 2 marks a unit ended by the overall timeout, unlike 1 for its
                    // own timer.
                    info.timeoutStatus = 2;
                    if (unitFinished.containsKey(ad)) {
                        if (unitFinished.get(ad)) continue;
                    }
                    AdError error = AdErrorFactory.createError("2001", "", "");
                    // Marking true makes any later result for this instance skip its report.
                    unitFinished.put(ad, true);
                    ad.log(AdEvents.AdEventType.RESULT, AdEvents.AdEventType.FAIL, error.getFullMessage());
                    EventReporter.reportLoadResult(
                            info.getRequestId(), placementId, info.getTrafficGroupId(), info.getSegmentId(),
                            info.getRequestType(), info.getNetworkType(), info.getNetworkId(), info.getUnitId(),
                            info.getEcpm(), 1, error,
                            info.getLevel(), info.getGroupRound(), 0);
                }
            }
            if (!done) {
                done = true;
                allLoaded = true;
                AdError error = AdErrorFactory.createError("2001", "", "");

                EventReporter.reportLoadFail(sourceId, placementId, AdEnvironment.getInstance().getAppId(),
                        AdEnvironment.getInstance().getSessionId(placementId),
                        config.getWaterfallInfo(), bidMode ? 1 : 0, error.getFullMessage());
                config.recordUnits(units);
                onFailed(error);
            }

            MediationSession session = MediationSession.getSession(placementId);
            if (session != null) {
                session.onLoadEnd(sourceId);
            }
        }
    };

    public final void setCallbacks(Map<Integer, AdCallback> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Returns true for an empty map, for example when every unit came from the cache.
     */
    public final boolean isAllUnitsFinished() {
        for (Boolean v : unitFinished.values()) {
            if (!v) {
                return false;
            }
        }
        return true;
    }

    public final void setBidMode(boolean bidMode) {
        this.bidMode = bidMode;
    }

    public abstract void onLoadFinished();

    public abstract void onFailed(AdError error);

    public abstract void onUnitReady(AdInstance unitInstance, MediationConfig.MediationUnit unitConfig, Map<String, Object> trackingExtras);

    /**
     * unitFinished is created by load(), not here; context for dispatching comes from
     * AdEnvironment, while the caller's context is kept only as a weak reference.
     */
    public CommonMediationManager(Context context) {
        contextRef = new WeakReference<>(context);
        this.context = AdEnvironment.getInstance().getContext();

        pendingTasks = new HashMap<>();
        pendingFallbacks = new HashMap<>();
        loadStartTimes = new HashMap<>();
        readyMap = new HashMap<>();
        released = false;
    }

    public final boolean isAllLoaded() {
        return allLoaded;
    }

    /**
     * 加载结束后取消所有超时任务，释放状态缓存
     */
    public final void release() {
        AdLogger.debug("CommonMediationManager", "finish load, release source!");
        // Set first so callbacks arriving after release return before touching the nulled maps.
        released = true;
        try {
            if (pendingTasks != null) {
                for (Runnable task : pendingTasks.values()) {
                    AdEnvironment.getInstance().removeTask(task);
                }
                pendingTasks.clear();
                pendingTasks = null;
            }
            if (pendingFallbacks != null) {
                for (Runnable task : pendingFallbacks.values()) {
                    AdEnvironment.getInstance().removeTask(task);
                }
                pendingFallbacks.clear();
                pendingFallbacks = null;
            }
        } catch (Exception e) {
        }

        if (unitFinished != null) {
            unitFinished.clear();
            unitFinished = null;
        }
        // Cancels the overall timeout armed in load().
        AdEnvironment.getInstance().removeTask(timeoutTask);

        if (loadStartTimes != null) {
            loadStartTimes.clear();
            loadStartTimes = null;
        }
    }

}
