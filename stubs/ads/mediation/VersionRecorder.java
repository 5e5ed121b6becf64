// Stand-in for TopOn (AnyThink) SDK internal: records each network's SDK version, and holds the
// auto-play mode the app set for its native videos (-2: not set, the strategy decides).
package ads.mediation;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class VersionRecorder {

    private static final Map<Integer, String> VERSIONS = new HashMap<>();
    private static int autoPlayMode = -2;

    public static synchronized void record(int networkId, String version) {
        VERSIONS.put(networkId, version);
    }

    public static int getAutoPlayMode(Context context) {
        return autoPlayMode;
    }
}
