package app.ad.network;

import app.ad.constant.AdFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The networks of each format, in priority order, and the load/show state of each placement.
 */
public class AdNetworkRegistry {

  private static final Map<AdFormat, List<AdNetwork>> NETWORKS = new EnumMap<>(AdFormat.class);
  private static final Map<String, Boolean> LOAD_STATE = new HashMap<>();
  private static final Map<String, Boolean> SHOW_STATE = new HashMap<>();

  public static synchronized void register(AdNetwork network, AdFormat... formats) {
    for (AdFormat format : formats) {
      List<AdNetwork> list = NETWORKS.get(format);
      if (list == null) {
        list = new ArrayList<>();
        NETWORKS.put(format, list);
      }
      list.add(network);
      Collections.sort(list, new Comparator<AdNetwork>() {
        @Override
        public int compare(AdNetwork a, AdNetwork b) {
          return Integer.compare(a.getPriority(), b.getPriority());
        }
      });
    }
  }

  /**
   * @return the networks of the format in priority order, or null when none is registered
   */
  public static synchronized List<AdNetwork> getNetworks(AdFormat format) {
    List<AdNetwork> list = NETWORKS.get(format);
    return list == null || list.isEmpty() ? null : list;
  }

  public static synchronized AdNetwork getNetwork(int priority, AdFormat format) {
    List<AdNetwork> list = NETWORKS.get(format);
    if (list == null) return null;
    for (AdNetwork network : list) {
      if (network.getPriority() == priority) return network;
    }
    return null;
  }

  public static synchronized void setLoadState(String placementId, boolean loaded) {
    LOAD_STATE.put(placementId, loaded);
  }

  public static synchronized void setShowState(String placementId, boolean shown) {
    SHOW_STATE.put(placementId, shown);
  }
}
