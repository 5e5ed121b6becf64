package ads.reward;

import android.content.Context;

import app.core.stats.TimeoutPolicy;

public class PlacementUtils {

    /** [from, to) 之间的随机数 */
    public static int randomBetween(int from, int to) {
        return TimeoutPolicy.randomInRange(from, to);
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
