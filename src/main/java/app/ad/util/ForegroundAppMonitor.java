/*
 * Polls the foreground app every two seconds to detect whether an app store has come to the front
 * in place of the target package. The constructor loads a fixed list of store package names and
 * starts polling at once. Each tick reads the top package and stops when the target or the host's
 * own package is in front. It ignores installer screens, reports onBlocked when a listed store is
 * in front, and otherwise gives up after a set number of ticks.
 */
package app.ad.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import ad.sdk.main.AdSdkManager;
import app.download.ForegroundPackageProvider;
import app.foreground.ForegroundPackageProviderFactory;
import app.check.CollectionUtils;
import app.ui.GsonHolder;
import app.check.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 前台应用监测
 */
public class ForegroundAppMonitor {
    private String targetPackage;
    private Callback callback;
    private io.reactivex.disposables.Disposable subscription;
    private List<String> whitelist;
    /**
     * The tick limit is threshold / 2 = 40. The interval emits 0 at 2 s and n at 2(n+1) s, so tick
     * 40 arrives about 82 s after start.
     */
    private int threshold = 80;

    public ForegroundAppMonitor(@Nullable String targetPackage, Callback callback) {
        this.targetPackage = targetPackage;
        this.callback = callback;
        ForegroundPackageProviderFactory.create();
        if (CollectionUtils.isListEmpty(whitelist)) {
            loadWhitelist();
        }
        startMonitoring();
    }

    /**
     * Parses a JSON array literal of app store package names through GsonHolder into a list of
     * strings.
     */
    private void loadWhitelist() {
        whitelist = GsonHolder.fromJson("[\"com.xiaomi.market\",\"com.huawei.appmarket\",\"com.meizu.mstore\"," +
                "\"com.oppo.market\",\"com.bbk.appstore\",\"com.sec.android.app.samsungapps\",\"com.lenovo.leos" +
                ".appstore\",\"zte.com.market\",\"com.yingyonghui.market\",\"com.yulong.android.coolmart\",\"com.gionee.aora.market\"]", ArrayList.class);
    }

    public void startMonitoring() {
        // Disposes any earlier subscription first, so calling startMonitoring again restarts
        // polling instead of doubling it.
        stopMonitoring();
        // Because of observeOn, every check, including the usage-stats query, runs on the main
        // thread.
        subscription = io.reactivex.Observable.interval(2L, 2L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        String currentPackage = getCurrentPackage();
                        AdLog.log("##== 监测是否被应用市场拦截 " + currentPackage);
                        if (StringUtils.contentEquals(targetPackage, currentPackage)) {
                            stopMonitoring();
                            return;
                        } else if (StringUtils.contentEquals(AdSdkManager.getInstance().getUserProperty().getVestPackge(), currentPackage)) {
                            AdLog.log("##== 栈顶为示例应用 " + currentPackage);
                            stopMonitoring();
                            return;
                        }

                        // 跳过安装器界面
                        if (currentPackage.endsWith("packageinstaller")) {
                            // Installer screens return before the timeout check, so polling runs
                            // past the limit for as long as one stays in front.
                            return;
                        }

                        // A listed store in front counts as blocked: the callback fires and
                        // polling ends.
                        if (whitelist.contains(currentPackage)) {
                            if (callback != null) {
                                callback.onBlocked();
                            }
                            subscription.dispose();
                        } else if (tick >= (threshold / 2)) {
                            stopMonitoring();
                        }

                    }
                });
    }

    /**
     * 5.0 以上 API 方式获取最顶层应用包名
     */
    public String getTopPackageName() {
        String topPackageName = "";
        UsageStatsManager mUsageStatsManager = (UsageStatsManager) AdSdkManager.getInstance().getContext().getSystemService(Context
                .USAGE_STATS_SERVICE);
        if (mUsageStatsManager == null) {
            return "";
        }

        long time = System.currentTimeMillis();
        // Queries daily buckets covering the last 300000 ms (5 minutes). Without usage access the
        // result is empty, and "" is returned.
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 5 * 60, time);
        if (stats != null) {
            // Sorted by last-used time so that lastKey is the most recent app; among entries with
            // the same timestamp, the one later in the list wins.
            SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (runningTask.size() != 0) {
                topPackageName = runningTask.get(runningTask.lastKey()).getPackageName();
                AdLog.log("##== Top activity package name = " + topPackageName);
            }
        }
        return topPackageName;
    }

    public String getCurrentPackage() {
        // UsageStatsManager exists from API 21. Older devices use the package provider, and any
        // exception there gives an empty string.
        if (Build.VERSION.SDK_INT >= 21) {
            return getTopPackageName();
        } else {
            ForegroundPackageProvider provider = ForegroundPackageProviderFactory.create();
            String pkg = "";
            try {
                pkg = provider.getForegroundPackage();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pkg;
        }
    }

    /**
     * Disposes and clears the subscription, so repeat calls do nothing.
     */
    public void stopMonitoring() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Implemented by callers to react when a listed store reaches the foreground.
     */
    public interface Callback {
        void onBlocked();
    }
}
