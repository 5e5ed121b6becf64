/*
 * Wraps a caller's AdListener for one network. On an SDK error it marks that network done for the
 * placement, tracks the failure, and forwards the error only when canForwardError finds no other
 * network still pending.
 */
package app.ad.wrapper;

import app.ad.listener3.AdListener;
import app.ad.constant.AdError2;
import app.ad.constant.AdEvent;
import app.ad.constant.AdFormat;

public class AdListenerWrapper extends AdWrapperBase implements AdListener {
  public AdListener delegate;

  public AdListenerWrapper(AdListener delegate, AdFormat format, String placementId, int priority) {
    super(format, placementId, priority);
    this.delegate = delegate;
  }

  @Override
  public void onSdkError(AdError2 errorType, String errorMsg) {
    failCurrent();
    tracker.trackError(AdEvent.adFail, errorType, errorMsg);
    if (canForwardError()) {
      delegate.onSdkError(errorType, errorMsg);
    }
  }

}
