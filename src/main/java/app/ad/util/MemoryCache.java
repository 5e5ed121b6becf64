/*
 * Holds a process-wide, thread-safe key-value map in memory behind a singleton created on first
 * use; nothing is persisted.
 */
package app.ad.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    public static final class InstanceHolder {
        public static final MemoryCache INSTANCE = new MemoryCache();

        public static MemoryCache getInstance() {
            return INSTANCE;
        }
    }

    public static MemoryCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public Map<String, Object> map;

    public MemoryCache() {
        map = new ConcurrentHashMap<>();
    }

    public Boolean getBoolean(String key) {
        // Null, empty or absent keys give false, and a non-Boolean value fails the cast and also
        // gives false.
        if (key == null || key.length() == 0)
            return false;
        try {
            if (map.containsKey(key)) {
                return (Boolean) map.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public <V> V get(String key) {
        try {
            // The cast is unchecked, so a wrong type fails at the caller's assignment; a null key
            // throws in the map and returns null here.
            return (V) map.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void put(String key, Object val) {
        // Null values and null or empty keys are ignored, so a key can be overwritten but not
        // removed.
        if (key != null && key.length() > 0 && val != null) {
            map.put(key, val);
        }
    }
}
