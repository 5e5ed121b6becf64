package app.ad.constant;

/**
 * Events recorded by AdEventTracker.
 */
public enum AdEvent {
  adFail,
  ready
}
