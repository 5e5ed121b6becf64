// Stand-in for Mintegral's internal ContextManager (ad.mintegral.internal): a singleton set up with the
// application context.
package ad.mintegral.internal;

import android.content.Context;

public final class ContextManager {

    private static final ContextManager INSTANCE = new ContextManager();

    private Context context;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
