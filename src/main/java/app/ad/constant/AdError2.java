package app.ad.constant;

/**
 * Error types reported through onSdkError / onError.
 */
public enum AdError2 {
  LOAD_ERROR,
  INITIALIZE_FAILED,
  CAMPAIGN_NO_FILL
}
