package ads.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;

import com.pw.us.IRewardAdListener;
import com.pw.us.Setting;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardAdLoaderTest {

  final List<String> events = new ArrayList<>();
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  final IRewardAdListener listener = new IRewardAdListener() {
    @Override public void onError(String message) { events.add("error"); }
    @Override public void onLoaded(Setting setting) { events.add("loaded"); }
    @Override public void onClosed() { events.add("closed"); }
    @Override public void onShowed() { events.add("showed"); }
    @Override public void onDownloadStarted(String pkg) { events.add("download"); }
    @Override public void onVideoComplete() { events.add("complete"); }
    @Override public void onDownloadFinished(String pkg, String url) { }
    @Override public void onInstalled(String pkg, String url) { }
  };

  @After
  public void clearNoFill() {
    System.clearProperty("stub.ads.nofill");
  }

  /** Runs the main looper until the event arrives (the fetch runs on a background thread). */
  void await(String event) {
    long end = System.currentTimeMillis() + 5000;
    while (!events.contains(event) && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      SystemClock.sleep(10);
    }
  }

  @Test
  public void loadsThenShowsTheVideoToItsEnd() {
    Setting setting = new Setting(activity, 3, "zz-reward-1", listener);

    RewardAdLoader.getInstance().load(activity, setting);
    await("loaded");
    AdLoader.getInstance().loadAd(activity, setting, 0, setting.getPlacementId(), 0);
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Dialog video = ShadowDialog.getLatestDialog();
    assertTrue(video.isShowing());
    video.dismiss();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(List.of("loaded", "showed", "complete", "closed"), events);
  }

  @Test
  public void noFillTriesEachPriorityThenReportsTheError() {
    System.setProperty("stub.ads.nofill", "zz");
    Setting setting = new Setting(activity, 3, "zz-reward-2", listener);

    RewardAdLoader.getInstance().load(activity, setting);
    await("error");

    assertEquals(List.of("error"), events);
  }
}
