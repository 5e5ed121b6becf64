/*
 * Sends an error report as JSON by HTTP POST on a new background thread. report builds the payload
 * from the error type and stack, publisher and SDK fields from SdkConfig, and device fields from
 * Build, then starts a thread whose run posts it.
 */
package app.task;

import android.os.Build;

import app.config2.SdkConfig;
import app.ad.constant.AdError2;
import app.net.HttpRequest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticReporter extends Thread {

  public JSONObject payload;

  public DiagnosticReporter(JSONObject payload) {
    this.payload = payload;
  }

  public static void report(AdError2 type, String stack) {
    try {
      JSONObject data = new JSONObject();
      data.put("type", type);
      data.put("name", "Error");
      data.put("stack", stack);
      JSONObject publisher = new JSONObject();
      publisher.put("publishId", SdkConfig.getPublishId());
      publisher.put("bundleId", SdkConfig.getBundleId());
      publisher.put("sdkVersion", "2.4.2");
      publisher.put("platform", "android");
      JSONObject device = new JSONObject();
      device.put("apiLevel", Build.VERSION.SDK_INT);
      device.put("imei", SdkConfig.getDeviceId());
      device.put("deviceMake", Build.BRAND);   //制造商
      device.put("deviceModel", Build.MODEL);   //型号
      device.put("osVersion", Build.VERSION.RELEASE);   //Android版本
      // Publisher and device objects go under the short keys zc and zm, which the receiving end
      // must expect.
      data.put("zc", publisher);
      data.put("zm", device);
      new DiagnosticReporter(data).start();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void run() {
    super.run();
    try {
      HttpRequest request = new HttpRequest("https://ads.adsdk.example/diagnosis");
      request.setBody(payload);
      request.setMethod("POST");
      request.execute();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
