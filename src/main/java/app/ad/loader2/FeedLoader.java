/*
 * Starts a feed load at one placement on every network registered for the feed format. With no
 * registered networks it returns without any callback. With no campaign on any network it reports
 * no fill. Otherwise all networks load with the same listener.
 */
package app.ad.loader2;

import android.content.Context;

import app.ad.listener3.FeedListener;
import app.ad.constant.AdError2;
import app.ad.constant.AdFormat;
import app.ad.network.AdNetwork;
import app.ad.network.AdNetworkRegistry;

import java.util.List;

/**
 * 信息流广告加载类
 */
public class FeedLoader {

  public String placementId;
  public Context context;

  public final AdFormat format = AdFormat.feed;

  public FeedLoader(Context context, String placementId) {
    this.placementId = placementId;
    this.context = context;
  }

  /**
   * 信息流加载方法
   */
  public void loadFeed(FeedListener listener) {
    List<AdNetwork> networks = AdNetworkRegistry.getNetworks(format);
    if (networks == null) {
      return;
    } else {
      boolean hasCampaign = false;
      for (AdNetwork ad : networks) {
        if (ad.hasCampaign(format)) {
          hasCampaign = true;
          break;
        }
      }
      if (!hasCampaign) {
        listener.onError(AdError2.CAMPAIGN_NO_FILL, "no feed ad");
        return;
      }
      // 重置广告状态
      for (AdNetwork ad : networks) {
        ad.setFeedItems(null);
        ad.setFeedDone(false);
      }
      for (AdNetwork ad : networks) {
        ad.loadFeed(context, placementId, listener);
      }
    }
  }
}
