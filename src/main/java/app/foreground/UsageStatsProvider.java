/*
 * Finds the foreground app from usage statistics. The constructor obtains UsageStatsManager, and
 * queryRecentUsage reads the last ten minutes of daily buckets. getForegroundPackage sorts them
 * newest first by last use and returns the top package name, or an empty string when nothing was
 * recorded.
 */
package app.foreground;

import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.os.Build;

import ad.sdk.main.AdSdkManager;
import app.check.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UsageStatsProvider extends BaseForegroundPackageProvider<UsageStats> {
    public UsageStatsManager usageStatsManager;

    /**
     * Orders by lastTimeUsed descending and returns only the sign, as the long difference cast to
     * int could overflow. Example: lhs at 1000 and rhs at 5000 give delta 4000, so 1 is returned
     * and rhs sorts first.
     */
    public static class RecentUsageComparator implements Comparator<UsageStats> {
        public static RecentUsageComparator instance = new RecentUsageComparator();

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public int compare(UsageStats lhs, UsageStats rhs) {
            long delta = rhs.getLastTimeUsed() - lhs.getLastTimeUsed();
            if (delta == 0) {
                return 0;
            } else if (delta > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public UsageStatsProvider() {
        // Looked up by the "usagestats" service name; a null manager raises NoClassDefFoundError,
        // so ForegroundPackageProviderFactory.create fails instead of returning a provider.
        usageStatsManager = (UsageStatsManager) AdSdkManager.getInstance().getContext().
                getSystemService("usagestats");
        if (usageStatsManager == null) {
            throw new NoClassDefFoundError();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String getForegroundPackage() {
        List<UsageStats> lists = queryRecentUsage();
        if (CollectionUtils.isListEmpty(lists)) {
            return "";
        }
        // Sorts the queried list in place; entries with equal last-use times keep their query
        // order because Collections.sort is stable.
        Collections.sort(lists, RecentUsageComparator.instance);
        return lists.get(0).getPackageName();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public List<UsageStats> queryRecentUsage() {
        long currTs = System.currentTimeMillis();
        // 10 * 60 * 1000 is 600,000 ms, so only entries used in the last ten minutes are returned.
        return usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                currTs - 10 * 60 * 1000, currTs);
    }

}
