/*
 * Provides one process-wide map from string keys to any objects; the holder class creates it the
 * first time getInstance is called.
 */
package app.ui;

import androidx.collection.ArrayMap;

import java.util.Map;

public class ObjectCache {

    public static final class CacheHolder {
        public static final ObjectCache instance = new ObjectCache();

        public static ObjectCache getInstance() {
            return instance;
        }
    }

    public Map<String, Object> cache = new ArrayMap<>();

    public static ObjectCache getInstance() {
        return CacheHolder.getInstance();
    }

    public void clear() {
        cache.clear();
    }
}
