/*
 * Shared state for per-network listener wrappers: the network at the given priority for the
 * format, an event tracker bound to it, and the full network list for the format, all looked up
 * once in the constructor.
 */
package app.ad.wrapper;

import app.ad.constant.AdFormat;
import app.ad.network.AdEventTracker;
import app.ad.network.AdNetwork;
import app.ad.network.AdNetworkRegistry;

import java.util.List;

public class AdWrapperBase {
  public AdNetwork ad;
  public AdEventTracker tracker;
  public AdFormat format;
  public String placementId;
  public int priority;
  public List<AdNetwork> networks;

  public AdWrapperBase(AdFormat format, String placementId, int priority) {
    this.format = format;
    this.priority = priority;
    this.placementId = placementId;
    ad = AdNetworkRegistry.getNetwork(priority, format);
    tracker = new AdEventTracker(format, this.ad);
    networks = AdNetworkRegistry.getNetworks(format);
  }

  public void failCurrent() {
    if (ad != null) {
      ad.setDone(placementId, true);
    }
  }

  /**
   * 是否能够转发当前错误
   *
   * @return true 转发当前的错误信息，false不转发
   */
  public boolean canForwardError() {
    // Example: three networks, two of them with campaigns. The one without is marked done and
    // ready becomes 2. If this network's placement is not ready, the error is held back while the
    // other campaign network is not yet done.
    if (networks.size() == 1) return true;
    int ready = 0;
    for (AdNetwork network : networks) {
      if (network.hasCampaign(format)) {
        ready++;
      } else {
        network.setDone(placementId, true);
      }
    }
    if (ready == 1) return true;
    if (!ad.isPlacementReady(placementId)) {
      for (AdNetwork network : networks) {
        if (network.getPriority() == priority) continue;
        if (!network.isDone(placementId)) {
          return false;
        }
      }
    }
    return true;
  }


}
