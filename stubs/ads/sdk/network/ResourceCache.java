// Stand-in for TopOn (AnyThink) SDK internal: the state of the head-bidding units' resources
// (which units are loading).
package ads.sdk.network;

import java.util.HashSet;
import java.util.Set;

public class ResourceCache {

    private static final ResourceCache INSTANCE = new ResourceCache();
    private final Set<String> loading = new HashSet<>();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    public synchronized void markLoading(String unitId) {
        loading.add(unitId);
    }
}
