/*
 * Guards one-time setup of four managers behind an initialized flag: init checks the context for
 * null, then on its first run sets the flag and calls each manager's init in a fixed order.
 */
package ad.mintegral;

import android.content.Context;

import ad.mintegral.internal.ContextManager;
import ad.mintegral.internal.ModuleManager;
import ad.mintegral.internal.SdkRegistry;
import ad.mintegral.utils.Preconditions;
import ad.mintegral.utils.SdkUtils;

public class MintegralCore {
    public boolean initialized = false;

    public String getVersion() {
        return "1.2.15-Mintegral";
    }

    public void init(Context context) {
        checkContext(context);
        // The flag is set before the managers run, so a later call skips setup even if one of them
        // throws.
        if (!isInitialized()) {
            setInitialized(true);
            ModuleManager.getInstance().init(context);
            ContextManager.getInstance().init(context);
            SdkUtils.init(context);
            SdkRegistry.getInstance().init(context);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void checkContext(Context context) {
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }
}
