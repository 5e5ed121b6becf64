/*
 * Interstitial-image wrapper that reuses AdListenerWrapper's error handling and adds only the
 * InterstitialImageListener type.
 */
package app.ad.wrapper;

import app.ad.listener3.AdListener;
import app.ad.listener.InterstitialImageListener;
import app.ad.constant.AdFormat;

public class InterstitialImageWrapper extends AdListenerWrapper implements InterstitialImageListener {

  public InterstitialImageWrapper(AdListener delegate, AdFormat format, String placementId, int priority) {
    super(delegate, format, placementId, priority);
  }
}
