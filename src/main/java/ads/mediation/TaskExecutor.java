/*
 * Lazily created shared holder of three executors, a two-thread fixed pool, a cached pool and a
 * single-thread executor, that routes PrioritizedRunnable tasks to one of them by a numeric pool
 * type. Both execute and postDelayed send work to the cached pool. postDelayed wraps a plain
 * Runnable in a task that sleeps for the delay on the pool thread before running it, so each
 * delayed post holds a thread while it waits.
 */
package ads.mediation;

import ads.mediation.AdLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    public static TaskExecutor instance = null;
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;

    public ExecutorService singlePool = null;

    public TaskExecutor() {
        this.fixedPool = Executors.newFixedThreadPool(2);
        this.cachedPool = Executors.newCachedThreadPool();
        this.singlePool = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }

        return instance;
    }

    /**
     * Always uses pool type 2, the cached pool, so concurrent tasks get their own threads rather
     * than queuing behind each other.
     */
    public void execute(PrioritizedRunnable prioritizedRunnable) {
        dispatch(prioritizedRunnable, 2);
    }

    // 1 = single thread, 2 = cached pool, 3 = fixed pool; other values are ignored
    public void dispatch(PrioritizedRunnable prioritizedRunnable, int poolType) {
        if (poolType != 1) {
            if (poolType == 2) {
                this.cachedPool.execute(prioritizedRunnable);
            } else if (poolType != 3) {
            } else {
                this.fixedPool.execute(prioritizedRunnable);
            }
        } else {
            this.singlePool.execute(prioritizedRunnable);
        }
    }

    /**
     * A zero delay means the sleep does not wait, so the runnable runs as soon as a cached-pool
     * thread picks it up.
     */
    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(final Runnable runnable, final long delay) {
        // A null runnable is dropped with nothing scheduled.
        if (runnable != null) {
            final PrioritizedRunnable task = new PrioritizedRunnable() {
                @Override
                public void doWork() {
                    try {
                        // An interrupted sleep is swallowed and the runnable still runs, only
                        // sooner than the requested delay.
                        Thread.sleep(delay);
                    } catch (InterruptedException unused) {
                    }
                    AdLogger.debug("t", "thread-" + getPriority());
                    runnable.run();
                }
            };
            // Priority is the epoch time in whole seconds cast to int and is used only in the
            // debug log line. For example, 1,700,000,123,456 ms becomes 1,700,000,123.
            task.setPriority(new Long(System.currentTimeMillis() / 1000).intValue());
            dispatch(task, 2);
        }
    }
}
