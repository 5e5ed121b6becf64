/*
 * Singleton that posts runnables to the Android main thread through a Handler on the main looper
 * once ready is set. Until then, runnables are kept in a static list that is created on first use.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * android主线程runnable管理
 */
public class MainThreadQueue {

  public volatile boolean ready;
  public static Handler mainHandler;
  public static List<Runnable> pending;
  public static MainThreadQueue instance;

  static {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static MainThreadQueue getInstance() {
    if (instance == null) {
      instance = new MainThreadQueue();
    }
    return instance;
  }

  public void post(Runnable runnable) {
    try {
      if (ready) {
        mainHandler.post(runnable);
      } else {
        initQueue();
        pending.add(runnable);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Lazily creates the pending list so that post never adds to null.
   */
  public final void initQueue() {
    if (pending == null) {
      pending = new ArrayList<>();
    }
  }
}
