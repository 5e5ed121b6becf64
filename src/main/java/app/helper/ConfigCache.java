/*
 * Process-wide holder for the VmConfig: getConfig loads it lazily on first use, and setConfig
 * replaces it and notifies each non-null registered listener in list order.
 */
package app.helper;

import com.meltezo.walk.remote.model.VmConfig;

import java.util.ArrayList;
import java.util.List;

public class ConfigCache {

    public static VmConfig config;
    /**
     * Listeners are added directly to this public list; setConfig calls them while holding the
     * class lock.
     */
    public static List<ConfigListener> listeners = new ArrayList<>();

    public interface ConfigListener {
        void onConfigChanged(VmConfig config);
    }

    public static synchronized VmConfig getConfig() {
        if (config == null) {
            config = VmConfig.loadConfig();
        }
        return config;
    }

    public static synchronized void setConfig(VmConfig config) {
        ConfigCache.config = config;
        for (ConfigListener listener : listeners) {
            if (listener != null) {
                listener.onConfigChanged(config);
            }
        }
    }
}
