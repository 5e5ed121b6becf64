// Stand-in for Mintegral's internal SdkRegistry (ad.mintegral.internal): a singleton set up with the
// application context.
package ad.mintegral.internal;

import android.content.Context;

public final class SdkRegistry {

    private static final SdkRegistry INSTANCE = new SdkRegistry();

    private Context context;

    public static SdkRegistry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
