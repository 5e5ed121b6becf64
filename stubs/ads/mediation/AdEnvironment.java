// Stand-in for TopOn (AnyThink) SDK internal: the SDK context (SDKContext): the app context, the
// TopOn app id, one session id per placement, and the handler its load flow runs on (the main
// looper here).
package ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdEnvironment {

    private static final AdEnvironment INSTANCE = new AdEnvironment();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> sessionIds = new HashMap<>();
    private Context context;
    private String appId = "";

    public static AdEnvironment getInstance() {
        return INSTANCE;
    }

    // The first caller's context starts the environment (TopOn's init does this with its app id).
    public void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public synchronized String getSessionId(String placementId) {
        String id = sessionIds.get(placementId);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sessionIds.put(placementId, id);
        }
        return id;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void runDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }

    public void removeTask(Runnable task) {
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void runInBackground(Runnable task) {
        TaskExecutor.getInstance().post(task);
    }
}
