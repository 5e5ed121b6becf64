// Stand-in for the Zz (com.pw.us) reward SDK's offer downloader status: 1 while the package's apk
// is being downloaded, 0 otherwise. Nothing is downloaded here, so no package is in progress.
package app.core.stats;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();
    final Map<String, Integer> statuses = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        Integer status = packageName == null ? null : statuses.get(packageName);
        return status == null ? 0 : status;
    }
}
