/*
 * Runs one head-bidding round for a placement unless a cached ad can serve it. run checks the
 * repository cache on the calling thread, then posts the bid work to TaskExecutor. There, units
 * whose wrapper is already ready move from pendingAds into price-sorted readyAds, both lists go
 * out as JSON in an AdRequest, and the result becomes listener callbacks and TrackingDispatcher
 * events. The caller's lists are changed in place, and the cache-hit, empty-bid, success and
 * thrown-request paths each set session.isLoading to false.
 */
package ads.mediation;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;

import com.anythink.core.api.AdError;
import ads.error.AdErrorFactory;
import sdk.core.ads.common.Constants;
import app.config.MediationConfig;
import ads.mediation.TaskExecutor;
import app.upload.EventReporter;
import app.upload.TrackingDispatcher;
import ads.sdk.network.AdRequest;
import sdk.core.bidding.BidConfig;

public final class HeadBidRequestTask implements Runnable {
    public final MediationSession session;
    public final Context context;
    public final String placementId;
    public final TrackingInfo adInfo;
    /**
     * Units still to be bid on; units found ready are removed from it during run.
     */
    public final List pendingAds;
    /**
     * Units whose wrapper is already loaded; run inserts each newly ready unit by its price.
     */
    public final List readyAds;
    public final MediationConfig bidResponse;
    /**
     * Accumulates the final unit list; run appends fill or pending units and sets it as
     * bidResponse's units.
     */
    public final List resultAds;
    public final MediationSession.HeadBidListener listener;
    public final String format;
    public final String sceneTag;
    public final String slotId;
    public final boolean reportEnabled;
    public final int timeoutMs;

    public HeadBidRequestTask(MediationSession session, Context context, MediationSession.HeadBidListener listener, String placementId, String slotId, TrackingInfo adInfo, List pendingAds, List readyAds, MediationConfig bidResponse, boolean reportEnabled, List resultAds, String format, String sceneTag, int timeoutMs) {
        this.session = session;
        this.context = context;
        this.listener = listener;
        this.placementId = placementId;
        this.slotId = slotId;
        this.adInfo = adInfo;
        this.pendingAds = pendingAds;
        this.readyAds = readyAds;
        this.bidResponse = bidResponse;
        this.reportEnabled = reportEnabled;
        this.resultAds = resultAds;
        this.format = format;
        this.sceneTag = sceneTag;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        // The cache is only consulted with requestMode 1 and no forced refresh; in every other
        // case the bid request goes ahead.
        if (this.session.requestMode == 1 && !this.session.isForceRefresh()) {
            MediationRepository repository = MediationRepository.getInstance();
            Context ctx = this.context;
            MediationSession session = this.session;
            // a cached ad is available, no bidding needed
            if (repository.getCachedAd(ctx, session.adUnitId, session.loadOptions) != null) {
                if (this.listener != null) {
                    this.listener.onCached();
                }

                // The cache hit is tracked as not succeeded with result code 4 before events 10
                // and 12 go out.
                this.adInfo.setSucceeded(false);
                this.adInfo.setResultCode(4);
                TrackingDispatcher.getInstance(this.session.appContext).dispatch(10, adInfo);
                TrackingDispatcher.getInstance(this.session.appContext).dispatch(12, adInfo);
                this.session.isLoading = false;
                return;
            }
        }

        // The bid work runs on TaskExecutor; run itself returns as soon as it is posted.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                MediationConfig.MediationUnit unit;
                int i;
                // Walks backwards because ready units are removed from pendingAds inside the loop;
                // a forward walk would skip the element after each removal.
                for (i = HeadBidRequestTask.this.pendingAds.size() - 1; i >= 0; --i) {
                    unit = (MediationConfig.MediationUnit) HeadBidRequestTask.this.pendingAds.get(i);

                    // Units with no source entry, no wrapper or a wrapper that is not ready stay
                    // in pendingAds.
                    AdSourceEntry entry = MediationRepository.getInstance().getSourceEntry(HeadBidRequestTask.this.placementId,
                            unit.adSourceId);
                    AdWrapper wrapper = null;
                    if (entry != null) {
                        wrapper = entry.getWrapper();

                    }
                    if (wrapper != null && wrapper.isReady()) {
                        try {
                            // If reading the bid price throws, the catch below only logs and the
                            // unit remains in pendingAds to be bid on.
                            unit.price = wrapper.getAdapter().getTrackingInfo().getBidPrice();
                            unit.state = 3;
                            HeadBidRequestTask.this.pendingAds.remove(unit);
                            int index;
                            // insert into readyAds, which is ordered by price from highest to lowest
                            if (HeadBidRequestTask.this.readyAds.size() == 0) {
                                HeadBidRequestTask.this.readyAds.add(unit);
                            } else {
                                // Inserts before the first unit whose price is not above the new
                                // one, so ties go ahead of existing equals. Example: prices [5, 3]
                                // and a new 4 give [5, 4, 3]; a new 1 finds no slot and is
                                // appended by the check below, giving [5, 3, 1].
                                for (index = 0; index < HeadBidRequestTask.this.readyAds.size(); ++index) {
                                    if (((MediationConfig.MediationUnit) HeadBidRequestTask.this.readyAds.get(index)).price <= unit.price) {
                                        HeadBidRequestTask.this.readyAds.add(index, unit);
                                        break;
                                    }

                                    // Reaching the last index without a slot means the unit is
                                    // cheapest; the break matters because the add grows the list
                                    // the loop bound reads.
                                    if (index == HeadBidRequestTask.this.readyAds.size() - 1) {
                                        HeadBidRequestTask.this.readyAds.add(unit);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("CommonAdManager", "Cache Error, need to bid.");
                        }
                    }
                }

                // Snapshots are taken after the move, so the request sees ready units with their
                // prices apart from those still pending.
                JSONArray readyArray = MediationConfig.toJsonArray(HeadBidRequestTask.this.readyAds);
                JSONArray pendingArray = MediationConfig.toJsonArray(HeadBidRequestTask.this.pendingAds);
                final long startTime = System.currentTimeMillis();
                try {
                    // BidConfig.init sits inside the try, so a failure there takes the same
                    // fallback as a failed request.
                    BidConfig.init(Constants.BID_CONFIG);
                    AdRequest request = new AdRequest(HeadBidRequestTask.this.context, HeadBidRequestTask.this.placementId, HeadBidRequestTask.this.bidResponse.getRequestParams(), readyArray.toString(), pendingArray.toString());
                    request.start(new AdRequest.AdRequestCallback() {
                        @Override
                        public final void onResult(String bidsResponse, String fillResponse) {
                            // Only fillList is added to resultAds; bidList goes to onBidSuccess as
                            // the bid list.
                            List<MediationConfig.MediationUnit> bidList = MediationConfig.parseUnits(bidsResponse);
                            List<MediationConfig.MediationUnit> fillList = MediationConfig.parseUnits(fillResponse);
                            if (HeadBidRequestTask.this.reportEnabled) {
                                HeadBidRequestTask.this.session.reportBidResult(HeadBidRequestTask.this.slotId, HeadBidRequestTask.this.bidResponse, startTime, HeadBidRequestTask.this.adInfo.getRequestType(), bidList, fillList, HeadBidRequestTask.this.resultAds);
                            }

                            // An empty bidList ends the round as a failure even when fillList has
                            // units: the listener gets error "4004", tracking gets result code 5,
                            // and a load failure is reported.
                            if (bidList.size() == 0) {
                                AdError error = AdErrorFactory.createError("4004", "", "");
                                if (HeadBidRequestTask.this.listener != null) {
                                    HeadBidRequestTask.this.listener.onError(error);
                                }
                                HeadBidRequestTask.this.adInfo.setSucceeded(false);
                                HeadBidRequestTask.this.adInfo.setResultCode(5);
                                TrackingDispatcher.getInstance(HeadBidRequestTask.this.session.appContext).dispatch(10, HeadBidRequestTask.this.adInfo);
                                EventReporter.reportLoadFailed(HeadBidRequestTask.this.slotId, session.adUnitId, HeadBidRequestTask.this.format, HeadBidRequestTask.this.sceneTag, HeadBidRequestTask.this.timeoutMs, HeadBidRequestTask.this.adInfo.getRequestType(), "After Headbidding fail no adsource.");
                                session.isLoading = false;
                            } else {
                                // resultAds grows with the fill units and then replaces
                                // bidResponse's units, so onBidSuccess sees the updated config.
                                HeadBidRequestTask.this.resultAds.addAll(fillList);
                                HeadBidRequestTask.this.bidResponse.setUnits(HeadBidRequestTask.this.resultAds);
                                HeadBidRequestTask.this.adInfo.setSucceeded(true);
                                TrackingDispatcher.getInstance(HeadBidRequestTask.this.session.appContext).dispatch(10, HeadBidRequestTask.this.adInfo);
                                if (HeadBidRequestTask.this.listener != null) {
                                    HeadBidRequestTask.this.listener.onBidSuccess(HeadBidRequestTask.this.slotId, HeadBidRequestTask.this.bidResponse, bidList);
                                }

                                HeadBidRequestTask.this.session.isLoading = false;
                            }
                        }
                    });
                } catch (Throwable t) {
                    // Any throwable inside the try lands here and the round still ends as a
                    // success: readyAds and pendingAds are reported in place of bid and fill
                    // lists, every pending unit joins resultAds, and readyAds goes to
                    // onBidSuccess.
                    if (HeadBidRequestTask.this.reportEnabled) {
                        HeadBidRequestTask.this.session.reportBidResult(HeadBidRequestTask.this.slotId, HeadBidRequestTask.this.bidResponse, startTime, HeadBidRequestTask.this.adInfo.getRequestType(), HeadBidRequestTask.this.readyAds, HeadBidRequestTask.this.pendingAds, HeadBidRequestTask.this.resultAds);
                    }
                    HeadBidRequestTask.this.resultAds.addAll(HeadBidRequestTask.this.pendingAds);
                    HeadBidRequestTask.this.bidResponse.setUnits(HeadBidRequestTask.this.resultAds);
                    HeadBidRequestTask.this.adInfo.setSucceeded(true);
                    TrackingDispatcher.getInstance(HeadBidRequestTask.this.session.appContext).dispatch(10, HeadBidRequestTask.this.adInfo);
                    if (HeadBidRequestTask.this.listener != null) {
                        HeadBidRequestTask.this.listener.onBidSuccess(HeadBidRequestTask.this.slotId, HeadBidRequestTask.this.bidResponse, HeadBidRequestTask.this.readyAds);
                    }
                    HeadBidRequestTask.this.session.isLoading = false;
                }
            }
        });
    }
}
