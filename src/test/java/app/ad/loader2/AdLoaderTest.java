package app.ad.loader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.ad.constant.AdError2;
import app.ad.constant.AdFormat;
import app.ad.listener.InteractiveListener;
import app.ad.listener.InterstitialImageListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardedListener;
import app.ad.listener3.FeedListener;
import app.ad.model.AdItem;
import app.ad.network.AdNetwork;
import app.ad.network.AdNetworkRegistry;
import app.ad.wrapper.FeedWrapper;
import app.ad.wrapper.RewardedWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderTest {

  /** A network that fails every rewarded show and answers feeds with the given items (or an error). */
  static class TestNetwork extends AdNetwork {
    final boolean campaign;
    final List<AdItem> feed;
    int loads;

    TestNetwork(int priority, boolean campaign, List<AdItem> feed) {
      super(priority);
      this.campaign = campaign;
      this.feed = feed;
    }

    @Override public boolean hasCampaign(AdFormat format) { return campaign; }
    @Override public boolean isPlacementReady(String placementId) { return false; }
    @Override public void loadAd(AdFormat format, String placementId) { loads++; }
    @Override public void loadFeed(Context context, String placementId, FeedListener listener) {
      FeedWrapper wrapper = new FeedWrapper(listener, AdFormat.feed, placementId, getPriority());
      if (feed == null) wrapper.onError(AdError2.LOAD_ERROR, "no fill " + getPriority());
      else wrapper.onAdLoad(feed);
    }
    @Override public void showRewarded(Activity activity, String placementId, RewardedListener listener) {
      new RewardedWrapper(listener, AdFormat.rewarded, placementId, getPriority())
          .onSdkError(AdError2.LOAD_ERROR, "failed " + getPriority());
    }
    @Override public void showInterstitial(Activity a, String p, InterstitialListener l) { }
    @Override public void showInteractive(Activity a, String p, InteractiveListener l) { }
    @Override public void showInterstitialImage(Activity a, String p, InterstitialImageListener l) { }
    @Override public boolean canPlay(AdFormat format, String placementId) { return false; }
    @Override public void play(AdFormat format, Activity activity, String placementId, String adTag) { }
  }

  @Test
  public void rewardedLoadReachesEveryNetworkAndOnlyTheLastErrorOfTheWaterfallIsReported() {
    TestNetwork first = new TestNetwork(1, true, null);
    TestNetwork second = new TestNetwork(2, true, null);
    AdNetworkRegistry.register(first, AdFormat.rewarded);
    AdNetworkRegistry.register(second, AdFormat.rewarded);
    AdLoader loader = new AdLoader(AdFormat.rewarded, "reward-1");
    loader.load();
    assertEquals(1, first.loads);
    assertEquals(1, second.loads);

    final List<String> errors = new ArrayList<>();
    loader.show(null, (RewardedListener) (type, msg) -> errors.add(type + ":" + msg));

    assertEquals(Collections.singletonList("LOAD_ERROR:failed 2"), errors);
  }

  @Test
  public void showWithoutCampaignOrWithoutNetworksReportsWhy() {
    AdNetworkRegistry.register(new TestNetwork(1, false, null), AdFormat.interstitial);
    final List<AdError2> errors = new ArrayList<>();
    new AdLoader(AdFormat.interstitial, "inter-1").show(null, (InterstitialListener) (type, msg) -> errors.add(type));
    new AdLoader(AdFormat.interactive, "interactive-1").show(null, (InteractiveListener) (type, msg) -> errors.add(type));

    assertEquals(java.util.Arrays.asList(AdError2.CAMPAIGN_NO_FILL, AdError2.INITIALIZE_FAILED), errors);
  }

  @Test
  public void feedWaitsForTheWholeWaterfallAndDeliversTheItemsOfAnotherNetworkAfterAnError() {
    List<AdItem> items = Collections.singletonList(new AdItem());
    AdNetworkRegistry.register(new TestNetwork(1, true, null), AdFormat.feed);
    AdNetworkRegistry.register(new TestNetwork(2, true, items), AdFormat.feed);
    final List<Object> results = new ArrayList<>();
    new FeedLoader(null, "feed-1").loadFeed(new FeedListener() {
      @Override public void onAdLoad(List<AdItem> loaded) { results.add(loaded); }
      @Override public void onError(AdError2 errorType, String errorMsg) { results.add(errorType); }
    });

    assertEquals(1, results.size());
    assertSame(items, results.get(0));
  }
}
