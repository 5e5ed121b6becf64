package app.nativead.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anythink.core.api.AdError;
import nativead.view.ad.NativeAd;
import nativead.view.ad.NativeAdListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A TopOn native load through the mediation (session, waterfall, adapter) to a stand-in network. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdRequestTest {

  /** A network that never answers. */
  public static class SilentAdapter extends NativeAd {
    @Override
    public void loadNativeAd(Context context, NativeAdListener listener, Map<String, Object> requestParams,
        Map<String, Object> inheritParams) {
    }
  }

  final Context context = RuntimeEnvironment.getApplication();
  final List<String> events = new ArrayList<>();
  final NativeAdLoadListener listener = new NativeAdLoadListener() {
    @Override public void onNativeAdLoaded() { events.add("loaded"); }
    @Override public void onNativeAdLoadFail(AdError error) { events.add("fail " + error.getCode()); }
  };

  @After
  public void clearSettings() {
    System.clearProperty("stub.ads.nofill");
    System.clearProperty("stub.topon.strategy");
  }

  void await() {
    long end = System.currentTimeMillis() + 5000;
    while (events.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      SystemClock.sleep(10);
    }
  }

  @Test
  public void loadsFromTheNetworkAndHandsTheAdOutOnce() {
    NativeAdRequest request = new NativeAdRequest(context, "topon-native-1", listener);
    request.load();
    await();

    assertEquals(List.of("loaded"), events);
    assertNotNull(request.createAd());
    assertNull(request.createAd());
  }

  @Test
  public void headBiddingUnitLoadsThroughTheBidRequest() {
    System.setProperty("stub.topon.strategy", "{\"units\":[{\"unit_id\":\"bid-1\",\"network_id\":35,"
        + "\"adapter\":\"stub.ads.TopOnNativeAdapter\",\"ecpm\":2.5,\"load_mode\":1}]}");
    NativeAdRequest request = new NativeAdRequest(context, "topon-native-2", listener);
    request.load();
    await();

    assertEquals(List.of("loaded"), events);
    assertNotNull(request.createAd());
  }

  @Test
  public void noFillReportsTheNetworkError() {
    System.setProperty("stub.ads.nofill", "topon");
    NativeAdRequest request = new NativeAdRequest(context, "topon-native-3", listener);
    request.load();
    await();

    assertEquals(List.of("fail 4001"), events);
    assertNull(request.createAd());
  }

  @Test
  public void silentNetworkFailsWithTheLoadTimeout() {
    System.setProperty("stub.topon.strategy", "{\"load_timeout\":3000,\"units\":[{\"unit_id\":\"silent-1\","
        + "\"adapter\":\"app.nativead.api.NativeAdRequestTest$SilentAdapter\"}]}");
    NativeAdRequest request = new NativeAdRequest(context, "topon-native-4", listener);
    request.load();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(List.of(), events);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

    assertEquals(List.of("fail 2001"), events);
  }
}
