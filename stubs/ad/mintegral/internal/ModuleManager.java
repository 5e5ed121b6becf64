// Stand-in for Mintegral's internal ModuleManager (ad.mintegral.internal): a singleton set up with the
// application context.
package ad.mintegral.internal;

import android.content.Context;

public final class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private Context context;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
