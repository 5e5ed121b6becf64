/*
 * Loads and shows one stored offer as a video ad and relays every outcome to a single listener.
 * load checks the ids, looks the offer up through MyOfferManager and asks the manager to load it
 * with the setting, forwarding success or failure. isReady repeats the checks and can fetch the
 * offer itself when load never ran. show registers a tracker listener under a key built from
 * placement, offer and a timestamp, then starts the ad activity with that same timestamp; the
 * listener is removed on close. Every callback is skipped while no listener is set, so
 * setVideoListener should be called before load or show.
 */
package network.myoffer.video;

import android.content.Context;
import android.text.TextUtils;

import ads.mediation.AdLogger;
import app.track.DailyShowTracker;
import app.track.LoadCallback;
import app.track.MyOfferManager;
import adsdk.core.myoffer.network.base.AdShowTracker;
import adsdk.core.myoffer.network.base.MyOfferBaseAdapter;

import com.anythink.myoffer.model.OfferInfo;
import com.anythink.myoffer.ui.MyOfferAdActivity;
import com.anythink.network.myoffer.MyOfferError;
import com.anythink.network.myoffer.MyOfferErrorCode;

import java.util.Map;

public class MyOfferVideoAdapter extends MyOfferBaseAdapter {
    public static final String TAG = "a";

    /**
     * Receives all load and show callbacks; while it is null, events are dropped without any
     * error.
     */
    public MyOfferVideoListener videoListener;
    /**
     * Filled by load or lazily by isReady; show hands it to the activity and to DailyShowTracker.
     */
    public OfferInfo offer;

    public MyOfferVideoAdapter(Context context, String placementId, String offerId, String setting, boolean saveCache) {
        super(context, placementId, offerId, setting, saveCache);
    }

    /**
     * Failures are reported through the listener instead of thrown; empty ids and a missing offer
     * both give 30001, a null setting gives 30002.
     */
    public final void load() {
        try {
            if (TextUtils.isEmpty(offerId) || TextUtils.isEmpty(placementId)) {
                if (videoListener != null) {
                    videoListener.onAdLoadFailed(MyOfferErrorCode.get("30001", "offerid、placementid can not be null!"));
                }
                return;
            }

            offer = MyOfferManager.getInstance(context).getOffer(placementId, offerId);
            if (offer == null) {
                if (videoListener != null) {
                    videoListener.onAdLoadFailed(MyOfferErrorCode.get("30001", "No fill, offer = null!"));
                }
                return;
            }
            if (setting == null) {
                if (videoListener != null) {
                    videoListener.onAdLoadFailed(MyOfferErrorCode.get("30002", "No fill, setting = null!"));
                }
                return;
            }
            // The outcome arrives later through this callback, which forwards to whatever listener
            // is set at that moment.
            MyOfferManager.getInstance(context).loadOffer(offer, setting, new LoadCallback.LoadListener() {
                @Override
                public void onAdLoaded() {
                    if (videoListener != null) {
                        videoListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed(MyOfferError error) {
                    if (videoListener != null) {
                        videoListener.onAdLoadFailed(error);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (videoListener != null) {
                videoListener.onAdLoadFailed(MyOfferErrorCode.get("-9999", e.getMessage()));
            }
        }
    }

    public final void setVideoListener(MyOfferVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Returns false instead of throwing for any missing input or exception, logging the reason for
     * each missing input.
     */
    public final boolean isReady() {
        try {
            if (context == null) {
                AdLogger.log(TAG, "isReady() context = null!");
                return false;
            }
            if (TextUtils.isEmpty(placementId)) {
                AdLogger.log(TAG, "isReady() mPlacementId = null!");
                return false;
            }
            if (TextUtils.isEmpty(offerId)) {
                AdLogger.log(TAG, "isReady() mOfferId = null!");
                return false;
            }
            // Fetching the offer here lets isReady work without a prior load, and the result is
            // kept for show.
            if (offer == null) {
                offer = MyOfferManager.getInstance(context).getOffer(placementId, offerId);
                if (offer == null) {
                    AdLogger.log(TAG, "isReady() MyOffer no exist!");
                    return false;
                }
            }
            // The final decision is left to the manager, using the saveCache flag given to the
            // constructor.
            return MyOfferManager.getInstance(context).isReady(offer, saveCache);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public final void show(Map<String, Object> localMap) {
        try {
            if (context == null) {
                if (videoListener != null) {
                    videoListener.onVideoShowFailed(MyOfferErrorCode.get("30001", "context = null!"));
                }
                return;
            }
            // localMap must hold "extra_request_id"; its string form is passed on as the request
            // id.
            String requestId = localMap.get("extra_request_id").toString();
            // The same timestamp goes into the tracker key and to the activity; for placement
            // "p1", offer "o2" and time 1000 the key is "p1o21000".
            long createTime = System.currentTimeMillis();
            AdShowTracker.getInstance().registerListener(placementId + offerId + createTime, new AdShowTracker.AdShowListener() {

                @Override
                public void onShow() {
                    AdLogger.log(TAG, "onShow.......");
                    if (videoListener != null) {
                        videoListener.onAdShow();
                    }
                    // Every show is counted against the offer, after the listener has been told.
                    DailyShowTracker.getInstance(context).recordShow(offer);
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.log(TAG, "onVideoPlayStart.......");
                    if (videoListener != null) {
                        videoListener.onVideoAdPlayStart();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log(TAG, "onVideoPlayEnd.......");
                    if (videoListener != null) {
                        videoListener.onVideoAdPlayEnd();
                    }
                }

                @Override
                public void onVideoReward() {
                }

                @Override
                public void onClose() {
                    AdLogger.log(TAG, "onClose.......");
                    if (videoListener != null) {
                        videoListener.onAdClosed();
                    }
                    // The key is rebuilt from the captured createTime, so it matches the one used
                    // at registration.
                    AdShowTracker.getInstance().unregisterListener(placementId + offerId + createTime);
                }

                @Override
                public void onClick() {
                    AdLogger.log(TAG, "onClick.......");
                    if (videoListener != null) {
                        videoListener.onAdClick();
                    }
                }

                @Override
                public void onShowFailed(MyOfferError error) {
                    // The error's printStackTrace result is appended to the log line, so error
                    // must not be null here.
                    AdLogger.log(TAG, "onVideoShowFailed......." + error.printStackTrace());
                    if (videoListener != null) {
                        videoListener.onVideoShowFailed(error);
                    }
                }
            });

            // Registration comes first, so a listener already exists under the key before this
            // call runs.
            MyOfferAdActivity.a(context, requestId, 3, offer, placementId, offerId, setting, createTime);
        } catch (Exception e) {
            // Exceptions, including a missing request id in localMap, turn into a -9999 show
            // failure.
            e.printStackTrace();
            if (videoListener != null) {
                videoListener.onVideoShowFailed(MyOfferErrorCode.get("-9999", e.getMessage()));
            }
        }

    }
}
