/*
 * Interstitial wrapper that reuses AdListenerWrapper's error handling and adds only the
 * InterstitialListener type.
 */
package app.ad.wrapper;

import app.ad.listener3.AdListener;
import app.ad.listener.InterstitialListener;
import app.ad.constant.AdFormat;

public class InterstitialWrapper extends AdListenerWrapper implements InterstitialListener {

  public InterstitialWrapper(AdListener delegate, AdFormat format, String placementId, int priority) {
    super(delegate, format, placementId, priority);
  }

}
