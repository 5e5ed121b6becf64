/*
 * Builds the list of install tasks shown to the user from two sources: apk files found in two
 * download folders, and feed ads that offer an app download. initConfig fetches the task config
 * and the wake-up list. Its success callback resets the daily counters on a new date and calls
 * refreshData, which rebuilds adApkInfos, restarts the CountDownTimer and may open ApkTaskDialog.
 * The timer's onFinish calls refreshData again, so the list is rebuilt every updateTime until a
 * refresh finds no config. tryAddAdData inserts ad tasks as ads arrive, and getData shuffles the
 * shared list before handing it out.
 */
package com.meltezo.adsdkgroup.model.task;

import android.app.Activity;
import android.os.CountDownTimer;

import ad.sdk.main.AdSdkManager;
import app.apktask.ApkTaskDialog;
import app.ad.util.AdLog;
import app.ad.util.MemoryCache;
import app.ad.util.PackageUtils;
import app.ad.util.PrefsUtils;
import app.util.AppUtils;
import app.check.CollectionUtils;
import app.util.FileUtils;
import app.check.StringUtils;
import app.util.TimeUtils;

import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.CAdData;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdDownLoadTaskData {
    /**
     * Created lazily by getInstance on first call. This one object holds all the list, map and
     * timer state below.
     */
    public static AdDownLoadTaskData mInstance;

    /**
     * Preference string of package names; folder apks are matched against it with contains.
     * initConfig clears it on each new day.
     */
    private static final String DOWNLOAD_TASK_APKS = "DOWNLOAD_TASK_APKS";
    /**
     * Date of the last daily reset. It is compared with TimeUtils.currentDate() to decide when to
     * clear the other three keys.
     */
    private static final String DOWNLOAD_TASK_DAY_TIME = "DOWNLOAD_TASK_DAY_TIME";
    /**
     * This key and the next count, per day, the ads accepted by tryAddAdData for types 1002 and
     * 1011. Each count is checked against its config's downloadRemain.
     */
    private static final String AD_DOWNLOAD_TASK_COUNT_TT = "AD_DOWNLOAD_TASK_COUNT_TT";
    private static final String AD_DOWNLOAD_TASK_COUNT_GDT = "AD_DOWNLOAD_TASK_COUNT_GDT";
    /**
     * Folders scanned for apks. Both stay null until initConfig runs with a context, and until
     * then addApkFiles does nothing.
     */
    public String TT_DOWNLOAD_PATH;
    public String GDT_DOWNLOAD_PATH;

    public AdDownLoadTaskConfig config;
    /**
     * Rows handed to the UI. After refreshData it holds at most one task per folder plus at most
     * one cached ad, and the ad comes first.
     */
    public List<DownLoadTask> adApkInfos;
    public CountDownTimer countDownTimer;
    public List<String> appList;
    /**
     * Timer length in ms: 5 * 60 * 1000 = 300000, until a positive checkpoint replaces it.
     */
    public long updateTime = 5 * 60 * 1000;
    /**
     * Set by addApkFiles when the probability roll passes. refreshData shows the dialog once,
     * after both folders are scanned.
     */
    public boolean isTryShowDialog;
    public boolean hasWakeUpTask;

    /**
     * Ads from tryAddAdData, keyed "tt" or "gdt", so each key holds only the latest ad. Entries
     * outlive refreshData, which clears only the list.
     */
    public Map<String, DownLoadTask> adMap = new HashMap<>();

    /**
     * The task that showDialog presents. It is assigned before every showDialog call.
     */
    public DownLoadTask downLoadTask;
    public String downloadApkStr;
    /**
     * Packages already taken in this refresh, so a package found in both folders is added only
     * once.
     */
    public List<String> addPkgs;

    public static AdDownLoadTaskData getInstance() {
        if (mInstance == null) {
            mInstance = new AdDownLoadTaskData();
        }
        return mInstance;
    }

    /**
     * Paths are built only when the SDK context exists, but both requests are always sent, and
     * their callbacks write fields of this object.
     */
    public void initConfig() {
        if (AdSdkManager.getInstance().getContext() != null) {
            TT_DOWNLOAD_PATH = AdSdkManager.getInstance().getContext().getExternalFilesDir("") + File.separator + "Download";
            GDT_DOWNLOAD_PATH = AdSdkManager.getInstance().getContext().getExternalCacheDir() + File.separator + "com_qq_e_download/apk";
        }
        SdkLoaderAd.getInstance().getDownLoadTaskConfig().subscribe(new ResponseObserver<AdDownLoadTaskConfig>(null) {
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(AdDownLoadTaskConfig adDownLoadTaskConfig) {
                // When the stored date differs from today, the stored package list and both daily
                // ad counters are reset before the new config is used.
                if (!PrefsUtils.getString(DOWNLOAD_TASK_DAY_TIME, "").equals(TimeUtils.currentDate())) {
                    PrefsUtils.edit().putString(DOWNLOAD_TASK_APKS, "").apply();
                    PrefsUtils.edit().putString(DOWNLOAD_TASK_DAY_TIME, TimeUtils.currentDate()).apply();
                    PrefsUtils.edit().putInt(AD_DOWNLOAD_TASK_COUNT_TT, 0).apply();
                    PrefsUtils.edit().putInt(AD_DOWNLOAD_TASK_COUNT_GDT, 0).apply();
                }

                config = adDownLoadTaskConfig;
                if (config.adTypeConfig == null) {
                    return;
                }
                // A checkpoint that is not positive keeps the current updateTime, so the timer
                // never runs with a zero length.
                if (config.checkpoint > 0) {
                    // For example, checkpoint 10 gives 10 * 60 * 1000 = 600000 ms. The product is
                    // computed in int, so values above 35791 wrap before widening to long.
                    updateTime = config.checkpoint * 60 * 1000;
                }
                // Passing false means that, while inDownLoadTask is set, this call only keeps the
                // timer running.
                refreshData(false);
            }
        });

        SdkLoaderAd.getInstance().getDownLoadWakeUp().subscribe(new ResponseObserver<DownLoadWakeUpTask>(null) {
            @Override
            public void onSuccess(DownLoadWakeUpTask downLoadWakeUpTask) {
                // Reset first, so a reply with no state 1 entry clears a flag left over from an
                // earlier reply.
                hasWakeUpTask = false;
                if (CollectionUtils.isListNotEmpty(downLoadWakeUpTask.result)) {
                    for (DownLoadTask downLoadTask : downLoadWakeUpTask.result) {
                        if (downLoadTask.state == 1) {
                            hasWakeUpTask = true;
                            break;
                        }
                    }
                }
            }
        });


    }

    /**
     * isEdit true forces a rebuild even while the "inDownLoadTask" flag is set. Otherwise that
     * flag keeps the current list untouched and only keeps the timer going.
     */
    public void refreshData(boolean isEdit) {
        if (MemoryCache.getInstance().getBoolean("inDownLoadTask") && !isEdit) {
            startTimer();
            return;
        }
        isTryShowDialog = false;
        appList = PackageUtils.listPackageNames();
        if (adApkInfos == null) {
            adApkInfos = new ArrayList<>();
        } else {
            adApkInfos.clear();
        }

        if (addPkgs == null) {
            addPkgs = new ArrayList<>();
        } else {
            addPkgs.clear();
        }

        downloadApkStr = PrefsUtils.getString(DOWNLOAD_TASK_APKS, "");

        // Checked after clearing, so with no config the list is left empty and no new timer
        // starts.
        if (config == null || config.adTypeConfig == null) {
            return;
        }

        // time is shared by both folder scans, so an apk from GDT_DOWNLOAD_PATH is accepted only
        // if it is newer than the one picked from TT_DOWNLOAD_PATH.
        time = 0;

        // The last arguments, 2 and 1, become the task's adType and match the "2" and "1" keys of
        // AdTypeConfig.
        addApkFiles(TT_DOWNLOAD_PATH, config.adTypeConfig.tt, 2);

        addApkFiles(GDT_DOWNLOAD_PATH, config.adTypeConfig.gdt, 1);

        //是否有广告缓存
        long maxOverTime = 0;
        String tag = "";
        // Picks the unexpired ad with the most time left. With timeout 600 s and an age of 200000
        // ms, 600000 - 200000 = 400000 ms remain. Only that one ad is added, even if both tags are
        // still live.
        for (Map.Entry<String, DownLoadTask> entry : adMap.entrySet()) {
            long overTime = entry.getValue().config.timeout * 1000 - (System.currentTimeMillis() - entry.getValue().getCreateTime());
            if (overTime > 0) {
                if (overTime > maxOverTime) {
                    tag = entry.getValue().adTag;
                    maxOverTime = overTime;
                }
            }
        }

        if (StringUtils.isNotBlank(tag)) {
            // Resets the ad to TYPE_NEW_AD and puts it ahead of the folder tasks.
            adMap.get(tag).taskState = 0;
            adApkInfos.add(0, adMap.get(tag));
        }

        startTimer();
        if (isTryShowDialog) {
            isTryShowDialog = false;
            showDialog();
        }
    }
    /**
     * Newest lastModified accepted so far in the current refresh. It is 0 when a refresh starts,
     * so the first eligible apk always passes this test.
     */
    public long time = 0;

    /**
     * Needs downLoadTask to be set. Nothing is shown while the inDownLoadTask flag is set, or once
     * the APK_TASK_CLOSE_COUNT pref for that package reaches 2.
     */
    private void showDialog() {
        Activity activity = AppUtils.getCurrentActivity();
        if (activity != null
                && !MemoryCache.getInstance().getBoolean("inDownLoadTask")
                && PrefsUtils.getInt("APK_TASK_CLOSE_COUNT" + downLoadTask.getPackageName()) < 2) {
            new ApkTaskDialog(activity, downLoadTask).show();
        }
    }


    /**
     * Picks at most one task per folder. Every qualifying apk overwrites the same downLoadTask,
     * and each must be newer than the last, so the newest eligible apk wins. addTimes counts picks
     * on the shared config object: starting from 0, downloadRemain 3 allows three picks, and after
     * that each scan returns at the first apk until a new config arrives.
     */
    private void addApkFiles(String path, AdDownLoadTaskConfig.Config config, int adType) {
        if (config == null) {
            return;
        }

        // A null path lists nothing; listFiles returns null for a missing folder, and the array
        // check below covers that.
        if (path == null) {
            return;
        }
        File[] apks = new File(path).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getAbsolutePath().endsWith(".apk");
            }
        });

        DownLoadTask downLoadTask = new DownLoadTask();
        if (CollectionUtils.isArrayNotEmpty(apks)) {
            for (File apk : apks) {

                if (config.addTimes >= config.downloadRemain) {
                    return;
                }

                String packageName = PackageUtils.getArchivePackageName(apk.getAbsolutePath());

                if (StringUtils.isBlank(packageName)) {
                    continue;
                }

                if (CollectionUtils.isListNotEmpty(appList) && appList.contains(packageName)) {
                    continue;
                }

                if (addPkgs.contains(packageName)) {
                    continue;
                }
                // Age is checked against timeout in seconds; timeout 3600 keeps apks modified
                // within the last 3600000 ms. The stored-package test is a substring match, so a
                // name contained in any stored entry also excludes the apk.
                if (config != null && config.timeout * 1000 > System.currentTimeMillis() - apk.lastModified()
                        && !downloadApkStr.contains((packageName))
                        && apk.lastModified() > time
                        && PrefsUtils.getInt("APK_TASK_CLOSE_COUNT" + packageName) < 2
                ) {
                    time = apk.lastModified();
                    downLoadTask.setPath(apk.getAbsolutePath());
                    downLoadTask.setPackageName(packageName);
                    downLoadTask.setCreateTime(apk.lastModified());
                    downLoadTask.setTaskState(DownLoadTask.TaskState.TYPE_NOT_INSTALLED);
                    downLoadTask.adType = adType;
                    downLoadTask.config = config;
                }
            }

        }

        if (downLoadTask.config != null) {
            // nextInt(100) returns 0 to 99 and the test is >=, so probability 0 still passes one
            // time in 100, and 100 always passes.
            if (config.windowShowProbability >= new Random().nextInt(100)) {
                isTryShowDialog = true;
            }
            this.downLoadTask = downLoadTask;
            config.addTimes ++;
            addPkgs.add(downLoadTask.getPackageName());
            adApkInfos.add(downLoadTask);
        }
    }


    /**
     * Takes only ads that download an app and have type 1002 or 1011, and only while the matching
     * ad_tt or ad_gdt config exists. A type is refused once its daily count reaches
     * downloadRemain, or while its previous ad is younger than timeout seconds. The daily counter
     * is raised before the task is built, and the new task replaces the map entry for its tag.
     * Returns true only when a task was added.
     */
    public boolean tryAddAdData(CAdData adData) {
        if (adData.isDownloadApp() && config != null && config.adTypeConfig != null) {

            String tag;
            AdDownLoadTaskConfig.Config cConfig ;
            int adType;

            if (adData.getAdType() == 1002) {
                int todayCount = PrefsUtils.getInt(AD_DOWNLOAD_TASK_COUNT_TT, 0);
                cConfig = config.adTypeConfig.ad_tt;
                if (cConfig != null ) {
                    if (todayCount >= cConfig.downloadRemain) {
                        return false;
                    }
                    // For example, with timeout 300 and an entry created 120000 ms ago, 120000 <
                    // 300000, so the new ad is refused.
                    if (adMap.containsKey("tt") && System.currentTimeMillis() - adMap.get("tt").createTime < cConfig.timeout * 1000) {
                        return false;
                    }
                    PrefsUtils.edit().putInt(AD_DOWNLOAD_TASK_COUNT_TT, todayCount + 1).apply();
                    tag = "tt";
                    adType = 1002;
                } else {
                    return false;
                }
            } else if (adData.getAdType() == 1011) {
                int todayCount = PrefsUtils.getInt(AD_DOWNLOAD_TASK_COUNT_GDT, 0);
                cConfig = config.adTypeConfig.ad_gdt;
                if (cConfig != null ) {
                    if (todayCount >= cConfig.downloadRemain) {
                        return false;
                    }
                    if (adMap.containsKey("gdt") && System.currentTimeMillis() - adMap.get("gdt").createTime < cConfig.timeout * 1000) {
                        return false;
                    }
                    PrefsUtils.edit().putInt(AD_DOWNLOAD_TASK_COUNT_GDT, todayCount + 1).apply();
                    tag = "gdt";
                    adType = 1011;
                } else {
                    return false;
                }
            } else {
                return false;
            }

            DownLoadTask downLoadTask = new DownLoadTask();
            downLoadTask.setCreateTime(System.currentTimeMillis());
            downLoadTask.setTaskState(DownLoadTask.TaskState.TYPE_NEW_AD);
            downLoadTask.state = 0;
            downLoadTask.config = cConfig;
            downLoadTask.cAdData = adData;
            downLoadTask.adType = adType;
            downLoadTask.adTag = tag;
            // Replaces any older ad under the same tag, so refreshData can no longer pick that
            // older ad.
            adMap.put(tag, downLoadTask);

            AdLog.log("\u65b0\u589e\u5e7f\u544a\uff1a" + tag + ",title:" + downLoadTask.cAdData.getTitle());

            // 按配置的概率弹出提醒
            if (cConfig.windowShowProbability >= new Random().nextInt(100)) {
                this.downLoadTask = downLoadTask;
                showDialog();
            }

            // 顶替
            if (CollectionUtils.isListNotEmpty(adApkInfos) && adApkInfos.get(0).getCAdData() != null) {
                // The first row already holds an ad, so it is swapped out; adding ads one after
                // another keeps a single ad at the front.
                adApkInfos.remove(0);
                adApkInfos.add(0,downLoadTask);
            } else {
                adApkInfos.add(0, downLoadTask);
            }

            return true;
        }
        return false;
    }

    /**
     * Out-of-range positions are ignored. An ad row is also dropped from adMap, so the next
     * refreshData does not bring it back. pos refers to the order set by the last getData.
     */
    public void remove(int pos) {
        if (CollectionUtils.isListNotEmpty(adApkInfos) && adApkInfos.size() > pos) {
            if (StringUtils.isNotBlank(adApkInfos.get(pos).adTag)) {
                adMap.remove(adApkInfos.get(pos).adTag);
            }
            adApkInfos.remove(pos);
        }
    }

    private void releaseCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * pos is not read. The method puts the first unexpired adMap entry back at index 0, and when
     * both tags qualify, HashMap order decides which one.
     */
    public void removeAd(int pos) {

        if (!adMap.isEmpty()) {
            for (Map.Entry<String, DownLoadTask> entry : adMap.entrySet()) {
                if (System.currentTimeMillis() - entry.getValue().getCreateTime() < entry.getValue().config.timeout * 1000) {
                    adApkInfos.add(0,entry.getValue());
                    break;
                }
            }
        }
    }

    /**
     * Without config, it starts initConfig and returns a new empty list, not adApkInfos. Otherwise
     * it shuffles the shared list in place and writes each index into pos, so positions passed to
     * remove match this order.
     */
    public List<DownLoadTask> getData() {
        if (config == null || config.adTypeConfig == null) {
            initConfig();
            return new ArrayList<>();
        }

        if (adApkInfos == null) {
            adApkInfos = new ArrayList<>();
        }
        if (countDownTimer == null) {
            startTimer();
        }
        Collections.shuffle(adApkInfos);
        for (int i = 0; i < adApkInfos.size(); i++) {
            adApkInfos.get(i).pos = i;
        }
        return adApkInfos;
    }

    public AdDownLoadTaskConfig getConfig() {
        return config;
    }

    /**
     * Starts only when no timer exists. onFinish clears the field before calling refreshData, so
     * that call can start the next timer, which gives a repeating cycle of updateTime. onTick is
     * empty, so updateTime / 2 has no visible effect.
     */
    public void startTimer() {

        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(updateTime, updateTime / 2) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    releaseCountDownTimer();
                    refreshData(false);
                }
            }.start();
        }

    }

    /**
     * Removes the first not-installed folder task for the package and deletes the file at its
     * path.
     */
    public void removeApkTaskByPkgName(String pkgName) {
        if (StringUtils.isBlank(pkgName)) { return; }
        for (DownLoadTask downLoadTask : adApkInfos) {
            if (downLoadTask.getTaskState() == DownLoadTask.TaskState.TYPE_NOT_INSTALLED
                    && StringUtils.contentEquals(downLoadTask.pkgName, pkgName)) {
                adApkInfos.remove(downLoadTask);
                if (StringUtils.isNotBlank(downLoadTask.path)) {
                    FileUtils.deleteRecursively(new File(downLoadTask.path));
                    return;
                }
            }
        }
    }

    /**
     * Rows with a config add that config's gold. Rows without one fall back to the gold field
     * parsed with the task.
     */
    public int getAllReward() {
        int gold = 0;
        for (DownLoadTask downLoadTask : adApkInfos) {
            gold += (downLoadTask.config != null ? downLoadTask.config.gold : downLoadTask.gold);
        }
        return gold;
    }

    public boolean isHasWakeUpTask() {
        return hasWakeUpTask;
    }

    public void setHasWakeUpTask(boolean hasWakeUpTask) {
        this.hasWakeUpTask = hasWakeUpTask;
    }

    /**
     * Either a non-empty list or a pending wake-up task is enough to return true.
     */
    public boolean hasTask() {
        return CollectionUtils.isListNotEmpty(adApkInfos) || hasWakeUpTask ;
    }

}
