package app.ad.network;

import android.app.Activity;
import android.content.Context;

import app.ad.constant.AdFormat;
import app.ad.listener.InteractiveListener;
import app.ad.listener.InterstitialImageListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardedListener;
import app.ad.listener3.FeedListener;
import app.ad.model.AdItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad network of the registry: its priority, its per-placement done flags and its feed state;
 * loading and showing are the network's own.
 */
public abstract class AdNetwork {

  private final int priority;
  private final Map<String, Boolean> done = new HashMap<>();
  private boolean feedDone;
  private List<AdItem> feedItems;

  protected AdNetwork(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }

  public void setDone(String placementId, boolean isDone) {
    done.put(placementId, isDone);
  }

  public boolean isDone(String placementId) {
    Boolean d = done.get(placementId);
    return d != null && d;
  }

  public void setFeedDone(boolean feedDone) {
    this.feedDone = feedDone;
  }

  public boolean isFeedDone() {
    return feedDone;
  }

  public List<AdItem> getFeedItems() {
    return feedItems;
  }

  public void setFeedItems(List<AdItem> feedItems) {
    this.feedItems = feedItems;
  }

  public abstract boolean hasCampaign(AdFormat format);

  public abstract boolean isPlacementReady(String placementId);

  public abstract void loadAd(AdFormat format, String placementId);

  public abstract void loadFeed(Context context, String placementId, FeedListener listener);

  public abstract void showRewarded(Activity activity, String placementId, RewardedListener listener);

  public abstract void showInterstitial(Activity activity, String placementId, InterstitialListener listener);

  public abstract void showInteractive(Activity activity, String placementId, InteractiveListener listener);

  public abstract void showInterstitialImage(Activity activity, String placementId, InterstitialImageListener listener);

  public abstract boolean canPlay(AdFormat format, String placementId);

  public abstract void play(AdFormat format, Activity activity, String placementId, String adTag);
}
