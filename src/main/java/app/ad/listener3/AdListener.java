package app.ad.listener3;

import app.ad.constant.AdError2;

/**
 * Error callback shared by the rewarded and interstitial listeners of the network registry
 * (app.ad.listener.AdListener is the CAdBase listener, another type).
 */
public interface AdListener extends AdCallback {

  void onSdkError(AdError2 errorType, String errorMsg);
}
