// Stand-in for TopOn (AnyThink) SDK internal: the holder of the app context that its storage opens
// with.
package ads.mediation;

import android.content.Context;

public class ContextHolder {

    private static ContextHolder instance;
    private final Context context;

    private ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ContextHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ContextHolder(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
