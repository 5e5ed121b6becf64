package app.ad.network;

import android.util.Log;

import app.ad.constant.AdError2;
import app.ad.constant.AdEvent;
import app.ad.constant.AdFormat;

/**
 * Logs the events of one network for one format.
 */
public class AdEventTracker {

  private static final String TAG = "AdEventTracker";

  private final AdFormat format;
  private final AdNetwork network;

  public AdEventTracker(AdFormat format, AdNetwork network) {
    this.format = format;
    this.network = network;
  }

  public void track(AdEvent event, String msg) {
    Log.d(TAG, format + " priority " + (network == null ? -1 : network.getPriority()) + " " + event + (msg == null ? "" : " " + msg));
  }

  public void trackError(AdEvent event, AdError2 error, String msg) {
    track(event, error + " " + msg);
  }
}
