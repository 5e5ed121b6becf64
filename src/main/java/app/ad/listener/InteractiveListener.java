package app.ad.listener;

import app.ad.constant.AdError2;
import app.ad.listener3.AdCallback;

/**
 * Interactive callbacks of the network registry (app.ad.loader2.AdLoader).
 */
public interface InteractiveListener extends AdCallback {

  void onSdkError(AdError2 errorType, String errorMsg);
}
