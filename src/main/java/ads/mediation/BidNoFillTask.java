/*
 * Reports an error to a head-bid listener: when run, it passes the listener an AdError built by
 * AdErrorFactory with code "2004" and two empty strings.
 */
package ads.mediation;

import com.anythink.core.api.AdError;
import ads.error.AdErrorFactory;

public final class BidNoFillTask implements Runnable {
    public final MediationSession.HeadBidListener listener;
    public final String requestId;
    public final String message;

    public BidNoFillTask(MediationSession session, MediationSession.HeadBidListener listener, String requestId, String message) {
        this.listener = listener;
        this.requestId = requestId;
        this.message = message;
    }

    @Override
    public final void run() {
        // A null listener makes run do nothing, and no error is created then.
        if (this.listener != null) {
            AdError error = AdErrorFactory.createError("2004", "", "");
            this.listener.onError(error);
        }
    }
}
