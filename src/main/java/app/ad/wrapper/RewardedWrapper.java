/*
 * Rewarded wrapper that reuses AdListenerWrapper's error handling and adds only the
 * RewardedListener type.
 */
package app.ad.wrapper;

import app.ad.listener3.AdListener;
import app.ad.listener.RewardedListener;
import app.ad.constant.AdFormat;

public class RewardedWrapper extends AdListenerWrapper implements RewardedListener {

  public RewardedWrapper(AdListener delegate, AdFormat format, String placementId, int priority) {
    super(delegate, format, placementId, priority);
  }

}
