/*
 * Static holder for SDK-wide settings read through getters: context, publisher id, device id,
 * bundle id and debug flag.
 */
package app.config2;

import android.content.Context;

import app.ui.Logger;

public class SdkConfig {

  public static Context context;
  public static String publishId;
  public static String deviceId;
  public static boolean debug = false;
  public static String bundleId;

  /**
   * Logs a hint when the context is unset but still returns null, so callers must handle a null
   * context.
   */
  public static Context getContext() {
    if (context == null) {
      Logger.debug("OnewaySdk.init method must invoke first and paramter context must not be null");
    }
    return context;
  }

  public static String getPublishId() {
    return publishId;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static String getBundleId() {
    return bundleId;
  }

  public static String getDeviceId() {
    return deviceId;
  }

}
