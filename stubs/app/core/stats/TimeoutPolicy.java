// Stand-in for the Zz (com.pw.us) reward SDK's random policy: a random int in [from, to).
package app.core.stats;

import java.util.Random;

public class TimeoutPolicy {

    private static final Random RANDOM = new Random();

    public static int randomInRange(int from, int to) {
        return to <= from ? from : from + RANDOM.nextInt(to - from);
    }
}
