// Stand-in for the Zz (com.pw.us) reward SDK's thread helper: a cached background pool and the
// main looper.
package app.util2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runAsync(Runnable task) {
        cachedPool.execute(task);
    }

    public static void runAsyncDelayed(final Runnable task, long delayMs) {
        MAIN.postDelayed(() -> cachedPool.execute(task), delayMs);
    }

    public static void runOnMain(Runnable task) {
        MAIN.post(task);
    }
}
