/*
 * Starts two things when the class loads: one background HandlerThread for serial posts and a
 * thread pool for parallel tasks. post queues Runnables on the handler thread's looper. execute
 * hands tasks to the pool, which RxSchedulers also wraps as a Scheduler.
 */
package app.ui;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于管理后台线程
 *
 */
public class ThreadUtils {

    public static AtomicInteger threadCounter = new AtomicInteger(0);

    public static AtomicInteger getThreadCounter() {
        return threadCounter;
    }

    public static Handler backgroundHandler;

    public static ThreadPoolExecutor executor;

    public static void execute(BackgroundTask task) {
        executor.execute(task);
    }

    public static void post(Runnable runnable) {
        backgroundHandler.post(runnable);
    }

    static {
        HandlerThread thread = new HandlerThread("SensorHit-Handler-Thread");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());

        int numberOfCpuCores = CpuUtils.getCoreCount();
        // Keeps at least 8 core threads. For example, 6 cores give 6*2 = 12.
        int corePoolSize = Math.max(numberOfCpuCores * 2, 8);
        Logger.infoTag("ThreadUtils",
            "numberOfCpuCores=" + numberOfCpuCores + ", corePoolSize=" + corePoolSize);

        // Threads beyond the core count are created only once the 256-slot queue is full, and they
        // end after 10 idle seconds. With 12 core threads and no task finishing, tasks 1–12 start
        // threads and 13–268 wait in the queue. Tasks 269–304 add threads up to 48. Task 305 is
        // rejected by the default policy with a RejectedExecutionException.
        int maximumPoolSize = 48;
        long keepAliveTime = 10;
        executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(256),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // Daemon threads do not keep the JVM alive. Names count up as "Background##
                    // 0", "Background## 1", and so on.
                    thread.setDaemon(true);
                    thread.setName("Background## " + getThreadCounter().getAndIncrement());
                    return thread;
                }
            });
    }

}
