/*
 * Watches which app is in the foreground after a reward task is handed in, and calls the task's
 * callback only if the user stays in the expected app long enough. A static DownloadTask, set by
 * startCheck or startAsForeground, is read by onCreate, which shows a foreground notification and
 * starts a watch of up to 65 seconds for the target app. Once that watch sees a qualifying
 * foreground package, it hands over to a countdown of task.interval() seconds that rechecks the
 * foreground app every ten seconds and once more at the end. Both stages read the foreground
 * package through getTopPackageName, and onDestroy clears the task and disposes both
 * subscriptions.
 */
package com.meltezo.adsdkgroup.service;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import ad.sdk.main.AdSdkManager;
import app.ad.util.AdLog;
import app.ad.util.MemoryCache;
import app.download.DownloadTask;
import app.download.ForegroundPackageProvider;
import app.foreground.BuildVersionChecker;
import app.foreground.ForegroundPackageProviderFactory;
import app.util.Callback;
import app.check.StringUtils;
import app.util.ToastUtils;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.activity.DownLoadTaskActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class AppActivateService extends Service {

    /**
     * Subscription of the 65-second watch, set in its onSubscribe; onNext disposes it as soon as
     * the countdown starts, so the watch emits nothing more.
     */
    public Disposable checkDisposable;
    /**
     * Subscription of the reward countdown, kept so onDestroy can dispose it.
     */
    public Disposable intervalDisposable;
    /**
     * Read only below API 21, and created in onCreate only when a task is present.
     */
    public ForegroundPackageProvider topActivityReader;
    /**
     * Shared between the static starters and the service instance; it must be set before the
     * service is created, because onCreate stops the service when it is null.
     */
    public static DownloadTask task;

    /**
     * Stores the task, then asks for a plain service start; if that start throws, on Android 8.0
     * and later it retries as a foreground service, and on older versions the task stays stored
     * but no service is started.
     */
    public static void startCheck(DownloadTask rewardTask) {
        AdLog.log("##== 启动检测服务");
        if (task != null) {
            task = null;
        }
        //启动检测服务
        Intent intent = new Intent(AdSdkManager.getInstance().getContext(), AppActivateService.class);
        // Assigned before the start request so onCreate finds it.
        task = rewardTask;
        try {
            AdSdkManager.getInstance().getContext().startService(intent);
        } catch (Exception e) {
            AdLog.log("##== 启动前台服务");
            e.printStackTrace();
            if (BuildVersionChecker.isOreoOrLater()) {
                //8.0以上启动前台服务检测
                startAsForeground(rewardTask);
            }
        }
    }

    /**
     * startForegroundService exists from API 26; showForegroundNotification in onCreate then calls
     * startForeground for this kind of start.
     */
    @TargetApi(26)
    public static void startAsForeground(DownloadTask rewardTask) {
        if (task != null) {
            task = null;
        }
        Intent intent = new Intent(AdSdkManager.getInstance().getContext(), AppActivateService.class);
        task = rewardTask;
        AdSdkManager.getInstance().getContext().startForegroundService(intent);
    }

    /**
     * intervalRange(0, 21, 5, 3 s) emits 21 ticks, the first after 5 s and then every 3 s, so the
     * last falls at 5 + 20 × 3 = 65 s; with no scheduler given, it runs on RxJava's computation
     * scheduler, off the main thread.
     */
    public final void startTopAppCheck() {
        Observable.intervalRange(0L, 21L, 5, 3, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Four outcomes start the countdown and end this watch: the top package
                        // equals the task's package, it equals the getVestPackge package, the task
                        // carries the placeholder get_no_package_name, or no top package could be
                        // read; only a readable, different package keeps waiting.
                        String pkg = getTopPackageName();
                        if (StringUtils.isNotBlank(pkg)) {
                            if (StringUtils.contentEquals(pkg, task.packageName())) {
                                //包名匹配开始执行加奖励任务
                                AdLog.log("##== 包名与栈顶包名匹配，加奖励任务开启 " + pkg);
                                startRewardFlow();
                                // Disposing here stops further ticks, so the countdown starts once
                                // and onComplete does not run for this watch.
                                checkDisposable.dispose();
                            } else if (StringUtils.contentEquals(pkg, AdSdkManager.getInstance().getUserProperty().getVestPackge())) {
                                //栈顶应用是自家应用直接加奖励
                                startRewardFlow();
                                checkDisposable.dispose();
                                AdLog.log("##== 栈顶应用是自家应用开启加奖励任务" + pkg);
                            } else if (StringUtils.contentEquals("get_no_package_name", task.packageName())) {
                                startRewardFlow();
                                checkDisposable.dispose();
                                AdLog.log("##== 无包名，已安装点击打开，加奖励任务开启：" + pkg);
                            } else {
                                AdLog.log("##== 获取到栈顶包名不匹配，继续等待 需要匹配包名：" + task.packageName() + "  栈顶包名：" + pkg);
                            }
                        } else {
                            AdLog.log("##== 获取不到栈顶应用，加奖励任务开启");
                            startRewardFlow();
                            checkDisposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AdLog.log("##== something wrong happened checkOpen");
                        // An error ends the whole service without starting the countdown.
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when all 21 ticks passed without a qualifying package.
                        AdLog.log("##== 65秒没有匹配到需要检测得包名打开 取消任务 需要匹配包名：" + task.packageName() + "  栈顶包名：" + getTopPackageName());
                        checkDisposable.dispose();
                        stopSelf();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        checkDisposable = d;
                    }
                });
    }

    /**
     * Counts task.interval() ticks one second apart, starting at once, observed on the main
     * thread; for example, interval 30 gives ticks 0 to 29, rechecks at ticks 10 and 20, and a
     * final check in onComplete.
     */
    public final void startRewardFlow() {
        Observable.intervalRange(0L, task.interval(), 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        //每10秒做一次匹配，若不匹配，则停止检测
                        if (aLong % 10 == 0 && aLong != 0) {
                            // A failed recheck stops the service, and onDestroy then disposes this
                            // countdown, so the reward callback is not reached.
                            if (!checkTopAppMatch()) {
                                stopSelf();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AdLog.log("##== something wrong happened checkToAddAward");
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        //每10秒做的一次匹配结束后，若一直匹配上，则到此处，实现加奖励接口调用
                        if (checkTopAppMatch()) {
                            Callback downloadedCall = task.downloadedCall();
                            if (downloadedCall != null) {
                                downloadedCall.execute();
                                AdLog.log("##== 匹配成功，调用加奖励接口回调 ");
                            } else {
                                AdLog.log("##== 匹配成功，没有实现加奖励回调接口！！！");
                            }
                        } else {
                            AdLog.log("##== 匹配失败。。。");
                        }
                        stopSelf();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        intervalDisposable = d;
                    }
                });
    }

    /**
     * Uses notification channel id reward and notification id 110; any exception, including one
     * from startForeground, is swallowed, so onCreate carries on with the watch either way.
     */
    public final void showForegroundNotification() {
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "reward");
            // Tapping the notification opens DownLoadTaskActivity.
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, DownLoadTaskActivity.class), 0))
                    .setContentTitle("任务进行中")
                    .setContentText("正在检测奖励发放进度")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis());
            startForeground(110, builder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Reads daily usage stats touched in the last five minutes and returns the package with the
     * latest last-used time, or an empty string when the manager is missing or no stats come back.
     */
    public String queryTopPackageFromUsageStats() {
        String topPackageName = "";
        UsageStatsManager usageStatsManager = (UsageStatsManager) AdSdkManager.getInstance().getContext().getSystemService("usagestats");
        if (usageStatsManager == null) {
            return topPackageName;
        }
        long time = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 60 * 5, time);
        if (stats != null) {
            SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
            for (UsageStats usageStats : stats) {
                // Keyed by last-used time, so the TreeMap's last key is the most recent app; two
                // entries with the same time keep only the one later in the list.
                runningTask.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (runningTask.size() != 0) {
                topPackageName = runningTask.get(runningTask.lastKey()).getPackageName();
                AdLog.log("##== Top activity package name = " + topPackageName);
            }
        }
        return topPackageName;
    }

    /**
     * From API 21 it uses usage stats; below that it asks topActivityReader, and an exception
     * there leaves the empty string, which callers treat as no readable top package.
     */
    public final String getTopPackageName() {
        String packageName = "";
        if (Build.VERSION.SDK_INT >= 21) {
            packageName = queryTopPackageFromUsageStats();
        } else {
            try {
                packageName = topActivityReader.getForegroundPackage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packageName;
    }

    /**
     * Returns true for the task's package, for any package containing packageinstaller, or when no
     * top package can be read; with the placeholder name, it returns true for anything but the
     * getVestPackge package; otherwise it returns false. For example, task com.x with top package
     * com.y gives false and a toast, unless com.y is the getVestPackge package.
     */
    public final boolean checkTopAppMatch() {
        if (task == null) {
            return false;
        }
        boolean needAddAward = false;
        String packageName = getTopPackageName();
        if (StringUtils.isNotBlank(packageName)) {
            if (StringUtils.contentEquals(packageName, task.packageName()) || packageName.contains("packageinstaller")) {
                //若包名一致，在此应该是加奖励倒计时开启状态
                needAddAward = true;
                AdLog.log("##== 包名与栈顶包名匹配，等待加奖励 " + packageName);
            } else if (StringUtils.contentEquals("get_no_package_name", task.packageName())) {
                if (StringUtils.contentEquals(packageName, AdSdkManager.getInstance().getUserProperty().getVestPackge())) {
                    needAddAward = false;
                    AdLog.log("##==  无包名，栈顶应用回到示例App，时间不够不给加奖励" + packageName);
                } else {
                    needAddAward = true;
                    AdLog.log("##==  无包名，继续等待，目前栈顶包名：" + packageName);
                }
            } else {
                needAddAward = false;
                AdLog.log("##== 栈顶包名不匹配,用户离开需要匹配应用，包名：" + task.packageName() + "  栈顶包名：" + packageName);
                // The toast shows only when the user went to a third app, not back to the
                // getVestPackge package.
                if (!StringUtils.contentEquals(packageName, AdSdkManager.getInstance().getUserProperty().getVestPackge())) {
                    ToastUtils.showLongToast("任务过程中勿随意离开，请重新开始该任务");
                }
            }
        } else {
            needAddAward = true;
            // As in the 65-second watch, a blank top package here does not stop the countdown.
            AdLog.log("##== 获取不到栈顶应用，等待加奖励");
        }
        return needAddAward;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdLog.log("##== checking service onCreate");
        // Registers this instance in MemoryCache under the key AppActivateService before anything
        // else runs.
        MemoryCache.getInstance().put("AppActivateService", this);
        // A null task leaves nothing to watch; this also covers a sticky restart in a new process,
        // where the static field starts null again.
        if (task != null) {
            topActivityReader = ForegroundPackageProviderFactory.create();
            AdLog.log("##==  准备进入前台");
            try {
                showForegroundNotification();
                AdLog.log("##==  已进入前台");
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdLog.log("##==  package: " + task.packageName() + " interval: " + task.interval() + " channel: " + task.source() + " ============================");
            startTopAppCheck();
        } else {
            stopSelf();
            AdLog.log("##==  检测对象为空，关闭检测");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AdLog.log("##== checking service onStartCommand");
        // START_STICKY lets the system recreate the service after it is killed, and the recreated
        // instance goes through onCreate's null-task check.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        // Clearing the task means a later run needs a fresh call to startCheck or
        // startAsForeground.
        task = null;
        // Disposes whichever stage is still running, so no later tick calls stopSelf or the reward
        // callback after destruction.
        if (checkDisposable != null && !checkDisposable.isDisposed()) {
            checkDisposable.dispose();
            checkDisposable = null;
        }
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            intervalDisposable = null;
        }
        AdLog.log("##== checking service is stopping");
    }
}
