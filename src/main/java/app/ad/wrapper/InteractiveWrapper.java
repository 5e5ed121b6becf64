/*
 * Wraps a caller's InteractiveListener for one network. An SDK error marks this network done, is
 * tracked as one string joining type and message with two dashes, and is forwarded only when
 * canForwardError allows it.
 */
package app.ad.wrapper;

import app.ad.listener.InteractiveListener;
import app.ad.constant.AdError2;
import app.ad.constant.AdEvent;
import app.ad.constant.AdFormat;

public class InteractiveWrapper extends AdWrapperBase implements InteractiveListener {
  public InteractiveListener delegate;

  public InteractiveWrapper(InteractiveListener delegate, AdFormat format, String placementId, int priority) {
    super(format, placementId, priority);
    this.delegate = delegate;
  }

  @Override
  public void onSdkError(AdError2 errorType, String errorMsg) {
    failCurrent();
    tracker.track(AdEvent.adFail, errorType + "--" + errorMsg);
    if (canForwardError()) {
      delegate.onSdkError(errorType, errorMsg);
    }
  }

}
