package app.ad.constant;

/**
 * Ad formats that the network registry serves.
 */
public enum AdFormat {
  rewarded,
  interstitial,
  interactive,
  interstitialimage,
  feed
}
