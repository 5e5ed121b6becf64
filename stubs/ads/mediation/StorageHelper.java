// Stand-in for TopOn (AnyThink) SDK internal: its cache table of strategies, one record per id and
// type, kept in SharedPreferences.
package ads.mediation;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class StorageHelper {

    private static StorageHelper instance;
    private final SharedPreferences prefs;

    private StorageHelper(ContextHolder holder) {
        prefs = holder.getContext().getSharedPreferences("anythink_cache", 0);
    }

    public static synchronized StorageHelper getInstance(ContextHolder holder) {
        if (instance == null) {
            instance = new StorageHelper(holder);
        }
        return instance;
    }

    public List<CacheRecord> query(String id, String type) {
        List<CacheRecord> records = new ArrayList<>();
        String content = prefs.getString(type + "_" + id, null);
        if (content != null) {
            records.add(new CacheRecord(content, String.valueOf(prefs.getLong(type + "_" + id + "_time", 0))));
        }
        return records;
    }

    public void save(String id, String content, String type) {
        prefs.edit().putString(type + "_" + id, content)
                .putLong(type + "_" + id + "_time", System.currentTimeMillis()).apply();
    }
}
