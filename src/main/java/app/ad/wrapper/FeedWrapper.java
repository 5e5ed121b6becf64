/*
 * Wraps a caller's FeedListener for one network and merges results across all feed networks. Each
 * load or error marks this network's feed done. The caller is told when isReady finds every other
 * network done, and gets the first non-null item list in registry order, or the error if no
 * network stored items.
 */
package app.ad.wrapper;

import app.ad.listener3.FeedListener;
import app.ad.constant.AdError2;
import app.ad.constant.AdEvent;
import app.ad.constant.AdFormat;
import app.ad.network.AdNetwork;
import app.ad.model.AdItem;

import java.util.List;

public class FeedWrapper extends AdWrapperBase implements FeedListener {

  public FeedListener delegate;

  public FeedWrapper(FeedListener delegate, AdFormat format, String placementId, int priority) {
    super(format, placementId, priority);
    this.delegate = delegate;
  }

  public final boolean isReady() {
    // A lone network, or a lone network with a campaign, answers at once; networks without a
    // campaign are marked done so they never hold back the result.
    if (networks.size() == 1) return true;
    int ready = 0;
    for (AdNetwork network : networks) {
      if (network.hasCampaign(format)) {
        ready++;
      } else {
        network.setFeedDone(true);
      }
    }
    if (ready == 1) return true;
    boolean out = true;
    for (AdNetwork network : networks) {
      if (network.getPriority() == priority) continue;
      if (!network.isFeedDone()) {
        out = false;
        break;
      }
    }
    return out;
  }

  public final List<AdItem> getLoadedItems() {
    for (AdNetwork network : networks) {
      List<AdItem> items = network.getFeedItems();
      if (items != null) return items;
    }
    return null;
  }

  @Override
  public void onAdLoad(List<AdItem> adList) {
    ad.setFeedItems(adList);
    ad.setFeedDone(true);
    tracker.track(AdEvent.ready, null);
    if (isReady()) {
      delegate.onAdLoad(getLoadedItems());
    }
  }

  @Override
  public void onError(AdError2 errorType, String errorMsg) {
    tracker.trackError(AdEvent.adFail, errorType, errorMsg);
    failCurrent();
    ad.setFeedDone(true);
    if (isReady()) {
      List<AdItem> items = getLoadedItems();
      if (items != null) {
        delegate.onAdLoad(items);
      } else {
        delegate.onError(errorType, errorMsg);
      }
    }
  }

}
