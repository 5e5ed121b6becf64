/*
 * Counts how often each offer is shown per calendar day, to answer daily-cap and minimum-interval
 * checks. Records are looked up by offer id, first in an in-memory map and then in RecordStore. A
 * record's count goes back to zero when its date string differs from today's yyyyMMdd date.
 * recordShow changes the shared record in memory at once and saves it later on TaskExecutor, so
 * readers of the cache see the new count before the store does. One instance is created lazily and
 * reused.
 */
package app.track;

import android.content.Context;
import android.text.TextUtils;

import ads.mediation.TaskExecutor;
import app.entity.ShowRecord;
import app.storage.OfferStore;
import app.storage.RecordStore;
import com.anythink.myoffer.model.OfferInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class DailyShowTracker {
    public static DailyShowTracker instance;
    public Context context;
    public SimpleDateFormat dateFormat;
    /**
     * Per-offer records keyed by offer id. recordShow and getOrCreateRecord change these same
     * objects in place.
     */
    public ConcurrentHashMap<String, ShowRecord> recordCache = new ConcurrentHashMap<>();

    public DailyShowTracker(Context context) {
        // Keeps the application context rather than the caller's, since the single instance
        // outlives any one caller.
        this.context = context.getApplicationContext();
        this.dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    public static DailyShowTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DailyShowTracker(context);
        }
        return instance;
    }

    /**
     * Builds a JSON array string of the offer ids the store holds for today, e.g. records for
     * offers a and b give ["a","b"], and a null list gives []. It reads the store, not the cache,
     * so a show whose save task has not run yet is missing.
     */
    public final String getTodayRecordsJson() {
        long currentTimeMillis = System.currentTimeMillis();
        String today = this.dateFormat.format(new Date(currentTimeMillis));
        List<ShowRecord> recordsByDate = RecordStore.getInstance(this.context).getRecordsByDate(today);
        JSONArray offerIds = new JSONArray();
        if (recordsByDate != null) {
            for (ShowRecord showRecord : recordsByDate) {
                offerIds.put(showRecord.offerId);
            }
        }
        return offerIds.toString();
    }

    public final void recordShow(OfferInfo offerInfo) {
        final long currentTimeMillis = System.currentTimeMillis();
        final String today = this.dateFormat.format(new Date(currentTimeMillis));
        final ShowRecord record = getOrCreateRecord(offerInfo);
        // getOrCreateRecord has already moved the date to today, so the else branch only runs if
        // midnight passes between its date and this one. Then the show counts as the first of the
        // new day.
        if (record.date.equals(today)) {
            record.showCount++;
        } else {
            record.showCount = 1;
            record.date = today;
        }
        record.lastShowTime = currentTimeMillis;
        // Saves on the executor thread. The record is the same object held in the cache, so any
        // change made before the task runs is saved too.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                RecordStore.getInstance(DailyShowTracker.this.context).updateDate(record.date);
                RecordStore.getInstance(DailyShowTracker.this.context).saveRecord(record);
            }
        });
    }

    /**
     * True only when the placement has at least one offer and every one has reached its cap. A
     * null or empty list gives false. Example: caps 2 (shown twice) and -1 give false, because the
     * uncapped offer returns early.
     */
    public final boolean isPlacementCapped(String placementId) {
        List<OfferInfo> offersByPlacement = OfferStore.getInstance(this.context).getOffersByPlacement(placementId);
        if (offersByPlacement != null && offersByPlacement.size() > 0) {
            Iterator<OfferInfo> it = offersByPlacement.iterator();
            while (it.hasNext()) {
                if (!reachedDailyLimit(it.next())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Also creates and caches a record for an offer never seen before. dailyCap 3 with 3 shows
     * today gives true, and dailyCap 0 gives true before any show.
     */
    public final boolean reachedDailyLimit(OfferInfo offerInfo) {
        ShowRecord record = getOrCreateRecord(offerInfo);
        int limit = offerInfo.dailyCap;
        // -1 means no daily limit
        return limit != -1 && record.showCount >= limit;
    }

    /**
     * True while at most offerInfo.showInterval milliseconds have passed since the last show. For example,
     * last show at 1000, now 4000 and A 5000 gives 3000 <= 5000, so true.
     */
    public final boolean isInInterval(OfferInfo offerInfo) {
        // An offer never shown has lastShowTime 0, so the difference is the full current epoch
        // time, and the check is false unless showInterval is that large.
        return System.currentTimeMillis() - getOrCreateRecord(offerInfo).lastShowTime <= offerInfo.showInterval;
    }

    /**
     * Checks the cache, then the store, then builds a zeroed record, and caches the result under
     * offerInfo.getOfferId(). A day-change reset here stays in memory only until recordShow saves the
     * record.
     */
    public final ShowRecord getOrCreateRecord(OfferInfo offerInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        String today = this.dateFormat.format(new Date(currentTimeMillis));
        ShowRecord showRecord = this.recordCache.get(offerInfo.getOfferId());
        if (showRecord == null) {
            showRecord = RecordStore.getInstance(this.context).getRecord(offerInfo.getOfferId());
            if (showRecord == null) {
                showRecord = new ShowRecord();
                showRecord.offerId = offerInfo.getOfferId();
                // maxShowCount and intervalMillis are copied only at creation. The checks read
                // dailyCap and showInterval from the OfferInfo passed in.
                showRecord.maxShowCount = offerInfo.dailyCap;
                showRecord.intervalMillis = offerInfo.showInterval;
                showRecord.lastShowTime = 0L;
                showRecord.showCount = 0;
                showRecord.date = today;
            }
            this.recordCache.put(offerInfo.getOfferId(), showRecord);
        }
        // Day rollover resets the count in place but keeps lastShowTime, so the interval check
        // still spans midnight.
        if (!TextUtils.equals(today, showRecord.date)) {
            showRecord.date = today;
            showRecord.showCount = 0;
        }
        return showRecord;
    }
}
