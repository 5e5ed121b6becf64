/*
 * Runs a task screen that lists apps to download, install or open, and grants a reward once the
 * chosen app has been played for a configured number of seconds. initContent fills the list from
 * AdDownLoadTaskData, appends wake-up rows from the server, and loads a bridge page that adds tbs
 * rows and performs tbs installs and opens. A row click records the row in currentIndex and the
 * stage in taskState, registers installCallback, and posts startPlayRunnable after playSeconds.
 * When the user comes back, onResume posts retryRunnable, which either claims the reward through
 * processCurrentTask or offers a retry. While the user is away, the market monitor can set
 * marketIntercepted, and onResume handles that before anything else.
 */
package com.meltezo.adsdkgroup.activity;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.sdk.main.AdSdkManager;
import app.util.AppUtils;
import app.util.Callback;
import app.check.CollectionUtils;
import app.ui.GsonHolder;
import app.check.StringUtils;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.apktask.OverlayTipDialog;
import app.apktask.PermissionGuideDialog;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.download.DownloadTask;
import app.ad.listener.DefaultAdListener;
import app.ad.util.AdLog;
import app.ad.util.DeepLinkHandler;
import app.ad.util.DialogUtils;
import app.ad.util.ForegroundAppMonitor;
import app.ad.util.MemoryCache;
import app.ad.util.PackageUtils;
import app.ad.util.PermissionHelper;
import app.ad.util.PrefsUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.broadcast.ReceiverApps;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.js.JsBridgeData;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskConfig;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;
import com.meltezo.adsdkgroup.model.task.ApkInfo;
import com.meltezo.adsdkgroup.model.task.DownLoadTask;
import com.meltezo.adsdkgroup.model.task.DownLoadWakeUpTask;
import com.meltezo.adsdkgroup.model.task.RewardMessage;
import com.meltezo.adsdkgroup.model.task.TbsTaskInfo;
import com.meltezo.adsdkgroup.service.AppActivateService;
import com.meltezo.adsdkgroup.utils.Ui;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeHandler;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebView;
import com.meltezo.adsdkgroup.view.jsbridge.BridgeWebViewClient;
import com.meltezo.adsdkgroup.view.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.WebView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Shares its working state between the list adapter, the bridge handler, the runnables and
 * installCallback through public fields. All of them run on the main thread, so the order of
 * callbacks decides which values each one sees.
 */
public class DownLoadTaskActivity extends BaseActivity {

    /**
     * Bridge page that reports tbs tasks and performs installs and opens. It answers through the
     * handler registered in bindTbsBridge.
     */
    public BridgeWebView webView;

    public RecyclerView recyclerView;
    /**
     * Built once in loadTasks around taskList itself, so later changes to taskList only need a
     * notify call.
     */
    public TaskAdapter adapter;

    /**
     * Stays true until the first non-empty or empty getTbsData reply is handled. While it is true,
     * tbs rows are put at the front of the lists. After that they are mixed in at random.
     * processCurrentTask sets it back to true after a non-tbs reward.
     */
    public boolean firstLoad = true;

    /**
     * TextViews whose tag holds the remaining seconds as an Integer. countdownTimer ticks them
     * each second, and loadTasks clears the list so rebound rows can add themselves again.
     */
    public List<TextView> countdownViews = new ArrayList<>();

    /**
     * Rows the adapter shows: every dataTasks entry first, then the wake-up rows that
     * loadWakeUpTasks appends at the end.
     */
    public List<DownLoadTask> taskList;

    /**
     * Local and tbs tasks, without wake-up rows. Its size is the position where the adapter starts
     * the sign-in section. Because it matches the front of taskList, one index is used to remove
     * from both.
     */
    public List<DownLoadTask> dataTasks;

    //当前操作的任务
    public int currentIndex;

    /**
     * Package that installCallback reports from packageName(). An empty value lets the first
     * setPackageName call fill it in.
     */
    public String targetPackage;

    /**
     * Stage of the task in progress. 0 means none, and onResume only schedules retryRunnable when
     * it is non-zero. Rows built from the tbs reply use 6. Each value picks a branch in
     * processCurrentTask, onResume and installCallback.
     */
    public int taskState;

    public ReceiverApps appReceiver;
    public TextView explainText;
    public LinearLayoutManager layoutManager;
    public AdDownLoadTaskConfig.Config tbsConfig;

    //试玩时长
    public int playSeconds;

    //应用市场拦截
    public ForegroundAppMonitor marketInterceptor;
    /**
     * Set by the monitor callback while the user is in another app. onResume reads it and clears
     * it.
     */
    public boolean marketIntercepted;

    //试玩页的弹窗
    public OverlayTipDialog dialog;
    /**
     * Created on the first onResume that gets past the market check. startPlayDelayed, checkOpen
     * and onPause post to it or remove from it without creating it.
     */
    public Handler handler;

    @Override
    public void initContent() {
        MemoryCache.getInstance().put("inDownLoadTask", true);
        setTitle("安装奖励");
        recyclerView = findViewById(R.id.rv_task_detail);
        webView = findViewById(R.id.webview);
        explainText = findViewById(R.id.tv_task_explain);
        SdkHit.appPageView("高额下载页");
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        if (AdDownLoadTaskData.getInstance().getConfig() == null) {
            return;
        }
        // false means no success tip on this first refresh.
        loadTasks(false);
        registerReceivers();
        // Starts the one-second tick that updates every registered countdown.
        countdownTimer.start();
        // The result is ignored here. The call only shows the usage-access guide when that
        // permission is still missing.
        checkPermission();

        bindTbsBridge();

        // rewardName is the unit suffix for every gold amount in rows and reward dialogs.
        if (AdDownLoadTaskData.getInstance().getConfig() != null)  rewardName = AdDownLoadTaskData.getInstance().getConfig().rewardName;
    }

    public String rewardName;

    /**
     * A duration of Long.MAX_VALUE makes this tick every second until onDestroy cancels it, so
     * onFinish never has work to do.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            for (TextView textView : countdownViews) {
                // break stops the whole pass, so any views after the first one without an Integer
                // tag are not ticked this second.
                if (textView.getTag() == null || !(textView.getTag() instanceof Integer)) {
                    break;
                }
                // Example: a tag of 65 becomes 64 and shows formatDuration(64). A tag of 0 becomes
                // -1, is clamped back to 0 and shows the expired text, so the tag never goes
                // negative.
                int leftTime = ((int) textView.getTag()) - 1;
                if (leftTime < 0) {
                    leftTime = 0;
                    textView.setText("已过期");
                } else {
                    textView.setText(TimeUtils.formatDuration(leftTime));
                }
                textView.setTag(leftTime);
            }
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Returns false after showing the guide dialog when usage-access permission is needed, and
     * true otherwise. The dialog callback only records a click.
     */
    public final boolean checkPermission() {
        if (PermissionHelper.needsUsageAccessPermission()) {
            SdkHit.appPageView("权限开启弹窗");
            new PermissionGuideDialog(this, new Callback() {
                @Override
                public void execute() {
                    SdkHit.appClick("权限开启弹窗", "权限开启弹窗");
                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * Fetches wake-up tasks and appends them to taskList only, so they always follow the dataTasks
     * rows. Each call appends again, so callers clear taskList first. On failure, the empty-state
     * view is shown only when no rows exist at all.
     */
    public final void loadWakeUpTasks() {
        SdkLoaderAd.getInstance().getDownLoadWakeUp().subscribe(new ResponseObserver<DownLoadWakeUpTask>(null) {
            @Override
            public void onFailure(Throwable throwable) {
                if (CollectionUtils.isListEmpty(taskList)) {
                    findViewById(R.id.tv_no_task).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(DownLoadWakeUpTask data) {
                // The page-view hits are sent only when the matching section has rows.
                if (CollectionUtils.isListNotEmpty(data.result)) {
                    taskList.addAll(data.result);
                    adapter.notifyDataSetChanged();

                    SdkHit.appPageView("签到任务");
                }

                if (CollectionUtils.isListNotEmpty(dataTasks)) {
                    SdkHit.appPageView("高额下载任务");
                }

                // The empty view is made visible here and is not hidden again by this method.
                if (CollectionUtils.isListEmpty(taskList)) {
                    findViewById(R.id.tv_no_task).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the list from AdDownLoadTaskData: it refreshes the store, copies its data into
     * dataTasks, mirrors that into taskList, then asks for wake-up rows, which arrive later.
     * showSuccessTips is passed through to refreshData.
     */
    public final void loadTasks(boolean showSuccessTips) {
        // Rebinding will re-add the visible countdown views, so the old references are dropped
        // first.
        countdownViews.clear();
        if (dataTasks == null) {
            dataTasks = new ArrayList<>();
        } else {
            dataTasks.clear();
        }
        // Refresh runs before getData so the copy reflects the latest store contents.
        AdDownLoadTaskData.getInstance().refreshData(showSuccessTips);
        dataTasks.addAll(AdDownLoadTaskData.getInstance().getData());
        if (taskList == null) {
            taskList = new ArrayList<>();
        }
        taskList.clear();
        taskList.addAll(dataTasks);
        // The adapter holds taskList itself, which is why the list is cleared and refilled rather
        // than replaced.
        if (adapter == null) {
            adapter = new TaskAdapter(taskList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        loadWakeUpTasks();
    }

    /**
     * Does nothing unless the app config, the download-task config, its adTypeConfig and its
     * ad_tbs entry all exist. It keeps ad_tbs as the config for every tbs row, registers the
     * message handler, installs the URL hook, and then loads the page.
     */
    public final void bindTbsBridge() {
        if (AdConfigData.getInstance().getConfig() == null ||
                AdDownLoadTaskData.getInstance().getConfig()==null ||
                AdDownLoadTaskData.getInstance().getConfig().adTypeConfig == null
                || AdDownLoadTaskData.getInstance().getConfig().adTypeConfig.ad_tbs == null
        ) {
            return;
        }
        tbsConfig = AdDownLoadTaskData.getInstance().getConfig().adTypeConfig.ad_tbs;
        webView.registerHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JsBridgeData jsBridgeData = JsBridgeData.toModel(data);
                // Messages with any other func fall through and are ignored.
                switch (jsBridgeData.func) {
                    case "tbsInstall":
                        // A result of 0 takes the success path: stage 6 starts, installCallback
                        // waits for the package broadcast, and the market monitor starts. Any
                        // other value shows the failure toast.
                        if (Integer.parseInt((String) jsBridgeData.getParam("result")) == 0) {
                            playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                            taskState = 6;
                            ReceiverApps.addPending(installCallback);
                            startMarketIntercept();
                        } else {
                            ToastUtils.showShortToast("tbs 安装失败");
                            // A failed install drops the current row from both lists and asks the
                            // page for a fresh tbs list.
                            dataTasks.remove(currentIndex);
                            taskList.remove(currentIndex);
                            adapter.notifyDataSetChanged();
                            JsBridgeData bridgeData = new JsBridgeData("getTbsData");
                            webView.callHandler(bridgeData.toJson());
                        }
                        break;
                    case "tbsOpen":
                        // The open is only counted when the package is really installed. Stage 6
                        // is kept so processCurrentTask still takes the tbs path, and any other
                        // stage becomes 4. Example: playTime 30 posts startPlayRunnable after
                        // 30000 ms.
                        if (PackageUtils.isPackageInstalled(taskList.get(currentIndex).pkgName)) {
                            SdkHit.appClickDownLoadTask("高额下载页", "open", 2, 1027);
                            if (taskState != 6)
                                taskState = 4;
                            playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                            startPlayDelayed(playSeconds);
                        } else {
                            if (taskState != 6) {
                                // For a non-tbs row, the server is asked to drop the wake-up
                                // entry. The row leaves taskList only when that request succeeds,
                                // and dataTasks is not touched because wake-up rows live only in
                                // taskList.
                                SdkLoaderAd.getInstance().removeDownLoadWakeUp(taskList.get(currentIndex).pkgName).subscribe(new ResponseObserver<BaseResponse>(null) {
                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        super.onFailure(throwable);
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse data) {
                                        taskList.remove(currentIndex);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                dataTasks.remove(currentIndex);
                                taskList.remove(currentIndex);
                                adapter.notifyDataSetChanged();
                                JsBridgeData bridgeData = new JsBridgeData("getTbsData");
                                webView.callHandler(bridgeData.toJson());
                            }
                            // Set right away, before the removal request completes, so a resume in
                            // the meantime does not schedule retryRunnable.
                            taskState = 0;
                        }
                        break;
                    case "getTbsData":
                        // Once downloadRemain falls below 1, replies are ignored.
                        // processCurrentTask lowers the value after each tbs reward.
                        if (AdDownLoadTaskData.getInstance().getConfig().adTypeConfig.ad_tbs.downloadRemain < 1) {
                            break;
                        }
                        // This local variable hides the field of the same name, which is why the
                        // field is reached through DownLoadTaskActivity.this below.
                        String dataTasks = (String) jsBridgeData.getParam("data");
                        if (StringUtils.isBlank(dataTasks)) {
                            // A blank payload leaves firstLoad as it was.
                            return;
                        }
                        List<TbsTaskInfo> tbsTasks = GsonHolder.getGson().fromJson(dataTasks, new TypeToken<List<TbsTaskInfo>>() {
                        }.getType());
                        // An empty reply after the first one rebuilds taskList from dataTasks and
                        // fetches wake-up rows again. The first empty reply only clears firstLoad.
                        if (CollectionUtils.isListEmpty(tbsTasks)) {
                            if (!firstLoad) {
                                taskList.clear();
                                taskList.addAll(DownLoadTaskActivity.this.dataTasks);
                                adapter.notifyDataSetChanged();
                                loadWakeUpTasks();
                            }
                            firstLoad = false;
                        } else {
                            // Each TbsTaskInfo becomes a stage-6 row with adType 1027, so the
                            // adapter binds it through its tbs branch and attaches the item click
                            // listener.
                            List<DownLoadTask> localTasks = new ArrayList<>();
                            for (TbsTaskInfo tbsTaskInfo : tbsTasks) {
                                DownLoadTask downLoadTask = new DownLoadTask();
                                downLoadTask.taskState = 6;
                                downLoadTask.config = tbsConfig;
                                downLoadTask.tbsTaskInfo = tbsTaskInfo;
                                downLoadTask.appName = tbsTaskInfo.appName;
                                downLoadTask.pkgName = tbsTaskInfo.packageName;
                                downLoadTask.path = tbsTaskInfo.packPath;
                                downLoadTask.adType = 1027;
                                localTasks.add(downLoadTask);
                            }
                            // On the first reply, the rows go in at index 0 of both lists, so
                            // every dataTasks index still matches its taskList row and the wake-up
                            // rows stay at the end.
                            if (firstLoad) {
                                DownLoadTaskActivity.this.dataTasks.addAll(0, localTasks);
                                taskList.addAll(0, localTasks);
                                adapter.notifyDataSetChanged();
                                firstLoad = false;
                            } else {
                                // Later replies are mixed into dataTasks in random order. taskList
                                // is then rebuilt from it, and the wake-up rows are appended again
                                // by loadWakeUpTasks. Earlier tbs rows are dropped first, since
                                // the reply lists them again.
                                for (int i = DownLoadTaskActivity.this.dataTasks.size() - 1; i >= 0; i--) {
                                    // The loop walks backwards so that remove(i) never shifts an
                                    // entry it has not checked yet.
                                    if (DownLoadTaskActivity.this.dataTasks.get(i).taskState == 6) {
                                        DownLoadTaskActivity.this.dataTasks.remove(i);
                                    }
                                }
                                DownLoadTaskActivity.this.dataTasks.addAll(localTasks);
                                //打乱顺序
                                Collections.shuffle(DownLoadTaskActivity.this.dataTasks);
                                taskList.clear();
                                taskList.addAll(DownLoadTaskActivity.this.dataTasks);
                                adapter.notifyDataSetChanged();
                                loadWakeUpTasks();
                            }
                        }

                        break;
                }
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String rawUrl) {
                if (StringUtils.isBlank(rawUrl)) {
                    return false;
                }

                HashMap<String, String> params = new HashMap<>();
                // parseQuery fills params from the query string and returns the part before it,
                // which is then matched as a whole string.
                String path = DeepLinkHandler.parseQuery(rawUrl, params);

                switch (path) {
                    case "adsdk://tbsInit":
                        // The state value 1 is the page's signal that it can answer a getTbsData
                        // request.
                        if (Integer.parseInt(params.get("state")) == 1) {
                            JsBridgeData data = new JsBridgeData("getTbsData");
                            webView.callHandler(data.toJson());
                        }
                        return true;
                }

                return super.shouldOverrideUrlLoading(webview, rawUrl);
            }
        });
        // The URL comes from the app-level config. The handler and client are set first so the
        // page's earliest calls are caught.
        webView.loadUrl(AdConfigData.getInstance().getConfig().tbsUrl);

    }


    @Override
    public int layoutId() {
        // Layout that holds the task RecyclerView, the bridge WebView and the explanation text.
        return R.layout.sdk_download_task_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        MemoryCache.getInstance().put("inDownLoadTask", false);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (marketIntercepted) {
            marketIntercepted = false; // 重置标志位
            SdkHit.appPageView("应用市场拦截弹窗");
            // Stage 5 is settled at once: the package name is appended straight onto the stored
            // DOWNLOAD_TASK_APKS string, and the row is removed from dataTasks and from the store
            // by its pos before the list reloads.
            if (taskState == 5) {
                //是市场安装的
                String finishTasks = PrefsUtils.getString("DOWNLOAD_TASK_APKS", "");
                finishTasks = finishTasks + dataTasks.get(currentIndex).pkgName;
                PrefsUtils.edit().putString("DOWNLOAD_TASK_APKS", finishTasks).apply();
                DownLoadTask task = dataTasks.remove(currentIndex);
                AdDownLoadTaskData.getInstance().remove(task.pos);
                loadTasks(true);
            }
            // The first callback drops the current row and refreshes. The second only records the
            // close.
            dialog = new OverlayTipDialog(DownLoadTaskActivity.this, "安装异常提示", null, "检测到您从应用市场下载，将无法获得该任务奖励！", 0, "知道了", new Callback() {
                @Override
                public void execute() {
                    SdkHit.appClick("应用市场拦截弹窗", "应用市场拦截弹窗");
                    DownLoadTask task = null;
                    // A stage 5 task was already removed by the branch above, so it is skipped
                    // here. The bounds checks guard the index for the other stages.
                    if (taskState != 5 && currentIndex < dataTasks.size()) {
                        task = dataTasks.remove(currentIndex);
                    }

                    if (taskState != 5 && currentIndex < taskList.size()) {
                        taskList.remove(currentIndex);
                    }

                    if (task != null) {
                        AdDownLoadTaskData.getInstance().remove(task.pos);
                    }

                    // tbs rows are refreshed through the page, because loadTasks rebuilds from the
                    // store and would not bring them back.
                    if (taskState == 6) {
                        adapter.notifyDataSetChanged();
                        JsBridgeData data = new JsBridgeData("getTbsData");
                        webView.callHandler(data.toJson());
                    } else {
                        loadTasks(true);
                    }
                }
            }, new Callback() {
                @Override
                public void execute() {
                    SdkHit.appClick("应用市场拦截弹窗", "close");
                }
            });

            dialog.show();
            // Returning here leaves taskState unchanged and skips retryRunnable for this resume.
            return;
        }

        if (handler == null) {
            handler = new Handler();
        }
        // The 500 ms delay lets the resume settle before the play result is checked.
        if (taskState != 0) {
            handler.postDelayed(retryRunnable, 500);
        }

        // Trace: a visible hint is hidden, and a hidden hint is shown only while permission is
        // still missing. With permission missing, successive resumes therefore alternate between
        // showing and hiding it.
        if (explainText.getVisibility() != View.GONE || !PermissionHelper.needsUsageAccessPermission()) {
            explainText.setVisibility(View.GONE);
        } else {
            explainText.setVisibility(View.VISIBLE);
            explainText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermission();
                }
            });
        }
    }

    // 是否添加奖励
    public boolean isAddReward;

    /**
     * Posted by startPlayDelayed. If it runs before the user comes back, the next retryRunnable
     * claims the reward.
     */
    public Runnable startPlayRunnable = new Runnable() {
        @Override
        public void run() {
            AdLog.log("##==  isAddReward：true");
            isAddReward = true;
        }
    };

    /**
     * Runs 500 ms after a resume with a task in progress. It first cancels the play timer, so
     * returning early leaves isAddReward false. Example: playTime 30 and a return after 20 s means
     * the timer is removed unfired and the short-play dialog appears.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null && startPlayRunnable != null) {
                AdLog.log("##==  removeCallbacks");
                handler.removeCallbacks(startPlayRunnable);
            }
            // Stops the AppActivateService instance kept in MemoryCache and clears the entry, so
            // the check started by checkOpen ends here.
            if (MemoryCache.getInstance().get("AppActivateService") != null) {
                ((Service) MemoryCache.getInstance().get("AppActivateService")).stopSelf();
                MemoryCache.getInstance().put("AppActivateService", null);
            }
            if (isAddReward) {
                isAddReward = false; // 重置标志位
                processCurrentTask();
            } else {//时长不足弹窗
                SdkHit.appPageView("重新试玩弹窗");
                // The retry button repeats the attempt for currentIndex. tbs rows are opened or
                // installed through the page. Ad rows return early because ad clicks drive them.
                // Local rows launch the installed app with a new timer, or install the apk and
                // wait for the package broadcast.
                dialog = new OverlayTipDialog(DownLoadTaskActivity.this, "试玩时长不足", null, "时长不足，请重新试玩", 0, "重新试玩", new Callback() {
                    @Override
                    public void execute() {
                        // The lists may have been rebuilt while the dialog was open, so the index
                        // is checked again.
                        if (CollectionUtils.isListEmpty(taskList) || currentIndex >= taskList.size()) {
                            return;
                        }
                        SdkHit.appClick("重新试玩弹窗", "重新试玩弹窗");
                        if (taskState == 6 || taskList.get(currentIndex).adType == 1027) {
                            if (PackageUtils.isPackageInstalled(taskList.get(currentIndex).pkgName)) {
                                targetPackage = taskList.get(currentIndex).pkgName;
                                SdkHit.appClickDownLoadTask("高额下载页", "open", 2, taskList.get(currentIndex).adType);
                                playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                                taskState = 6;
                                JsBridgeData jsBridgeData = new JsBridgeData("tbsOpen");
                                jsBridgeData.put("packageName", taskList.get(currentIndex).pkgName);
                                webView.callHandler(jsBridgeData.toJson());
                            } else {
                                SdkHit.appClickDownLoadTask("高额下载页", "install", 2, taskList.get(currentIndex).adType);
                                JsBridgeData jsBridgeData = new JsBridgeData("tbsInstall");
                                jsBridgeData.put("key", taskList.get(currentIndex).tbsTaskInfo.key);
                                webView.callHandler(jsBridgeData.toJson());
                            }
                        } else {
                            if (taskList.get(currentIndex).cAdData != null) {
                                return;
                            }
                            //如果安装了就直接开启
                            if (PackageUtils.isPackageInstalled(taskList.get(currentIndex).pkgName)) {
                                targetPackage = taskList.get(currentIndex).pkgName;
                                SdkHit.appClickDownLoadTask("高额下载页", "open", 2, taskList.get(currentIndex).adType);
                                PackageUtils.launchApp(taskList.get(currentIndex).pkgName);
                                playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                                taskState = 5;
                                startPlayDelayed(playSeconds);
                            } else {
                                SdkHit.appClickDownLoadTask("高额下载页", "install", 2, taskList.get(currentIndex).adType);
                                PackageUtils.installApkPath(taskList.get(currentIndex).path, DownLoadTaskActivity.this);
                                playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                                taskState = 5;
                                ReceiverApps.addPending(installCallback);
                                startMarketIntercept();
                            }
                        }
                    }
                }, new Callback() {
                    @Override
                    public void execute() {
                        SdkHit.appClick("重新试玩弹窗", "close");
                    }
                });
                dialog.show();
                // Cleared as soon as the dialog shows. The retry button sets 5 or 6 again before
                // the user leaves.
                taskState = 0;
            }
        }
    };

    /**
     * Claims the reward that matches taskState. Stages 5, 3 and 6 record the package and request
     * the play reward. Stage 4 requests the wake-up reward. Stage 1 requests either the expiry
     * reward or the normal one. Each success removes the row and refreshes, and resets taskState
     * to 0.
     */
    public final void processCurrentTask() {
        // The row is read before any request, so the callbacks keep this object even if the lists
        // change. Removals still go by currentIndex.
        DownLoadTask downLoadTask = taskList.get(currentIndex);
        if (taskState == 5 || taskState == 3 || taskState == 6) {
            // The package is recorded as done before the reward request, and stays recorded even
            // if that request fails.
            String finishTasks = PrefsUtils.getString("DOWNLOAD_TASK_APKS", "");
            finishTasks = finishTasks + downLoadTask.pkgName;
            PrefsUtils.edit().putString("DOWNLOAD_TASK_APKS", finishTasks).apply();
            //领奖
            if (taskState != 6)
                if (claimExpiredReward(downLoadTask)) return;

            SdkLoaderAd.getInstance().addDownLoadTaskReward(0, downLoadTask.adType, false, downLoadTask.pkgName, false, downLoadTask.cAdData != null ? downLoadTask.cAdData.getTitle() : downLoadTask.appName).subscribe(new ResponseObserver<RewardMessage>(null) {
                @Override
                public void onSuccess(RewardMessage data) {
                    SdkHit.appClickDownLoadTask("高额下载页", "试玩奖励发放", (downLoadTask.cAdData != null ? 1 : 2), downLoadTask.adType);
                    DialogUtils.showSimpleDialog(DownLoadTaskActivity.this, data.gold, rewardName);
                    // Removes by currentIndex from dataTasks. The store entry is removed by pos
                    // only for non-tbs rows, since tbs rows never came from the store.
                    DownLoadTask task = dataTasks.remove(currentIndex);
                    if (taskState != 6)
                        AdDownLoadTaskData.getInstance().remove(task.pos);
                    if (downLoadTask.cAdData != null) {
                        AdDownLoadTaskData.getInstance().removeAd(downLoadTask.adType);
                    }
                    // A tbs reward uses up one unit of downloadRemain and removes only the local
                    // row. Other rows cause a full reload with firstLoad set to true, so the next
                    // tbs reply goes back in at the front.
                    if (taskState == 6) {
                        AdDownLoadTaskData.getInstance().getConfig().adTypeConfig.ad_tbs.downloadRemain--;
                        taskList.remove(currentIndex);
                        adapter.notifyDataSetChanged();
                    } else {
                        firstLoad = true;
                        loadTasks(true);
                    }
                    // Fresh tbs data is always requested after a reward, because the reload drops
                    // or reorders rows.
                    JsBridgeData jsBridgeData = new JsBridgeData("getTbsData");
                    webView.callHandler(jsBridgeData.toJson());
                    taskState = 0;
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    DownLoadTask task = dataTasks.remove(currentIndex);
                    if (taskState != 6)
                        AdDownLoadTaskData.getInstance().remove(task.pos);
                    loadTasks(true);
                    taskState = 0;
                }
            });
        }

        // Only success is handled for the wake-up reward.
        if (taskState == 4) {
            SdkLoaderAd.getInstance().addDownLoadWakeUpReward(0, downLoadTask.pkgName).subscribe(new ResponseObserver<RewardMessage>(null) {
                @Override
                public void onSuccess(RewardMessage data) {
                    SdkHit.appClick("高额下载页", "签到奖励发放");
                    DialogUtils.showSimpleDialog(DownLoadTaskActivity.this, data.gold, rewardName);
                    loadTasks(true);
                    taskState = 0;
                }
            });
        }

        // Milliseconds are compared with a timeout in seconds times 1000. Example: timeout 600 and
        // a row created 700 s ago give 700000 > 600000, so the expiry reward is requested. A row
        // created 500 s ago gets the normal reward.
        if (taskState == 1) {
            if (System.currentTimeMillis() - downLoadTask.createTime > downLoadTask.config.timeout * 1000)
                SdkLoaderAd.getInstance().addDownLoadTaskReward(0, downLoadTask.adType, true, downLoadTask.pkgName, true, downLoadTask.cAdData != null ? downLoadTask.cAdData.getTitle() : downLoadTask.appName).subscribe(new ResponseObserver<RewardMessage>(null) {
                    @Override
                    public void onSuccess(RewardMessage data) {
                        SdkHit.appClickDownLoadTask("高额下载页", "过期奖励发放", 1, downLoadTask.adType);
                        dialog = new OverlayTipDialog(DownLoadTaskActivity.this, "倒计时结束", Html.fromHtml("任务消失，获得<font color='#9C6148'>" + data.gold + rewardName + "</font>"), "请在指定时间内完成任务，否则无法获得高额奖励哦！", 0, "知道了", new Callback() {
                            @Override
                            public void execute() {
                                SdkHit.appClick("高额下载页", "倒计时结束弹窗");
                            }
                        }, new Callback() {
                            @Override
                            public void execute() {
                                SdkHit.appClick("倒计时结束弹窗", "close");
                            }
                        });
                        dialog.show();

                        DownLoadTask task = dataTasks.remove(currentIndex);
                        AdDownLoadTaskData.getInstance().remove(task.pos);
                        if (downLoadTask.cAdData != null) {
                            AdDownLoadTaskData.getInstance().removeAd(downLoadTask.adType);
                        }
                        loadTasks(true);
                        taskState = 0;
                    }
                });
            else
                SdkLoaderAd.getInstance().addDownLoadTaskReward(0, downLoadTask.adType, false, downLoadTask.pkgName, true, downLoadTask.cAdData != null ? downLoadTask.cAdData.getTitle() : downLoadTask.appName).subscribe(new ResponseObserver<RewardMessage>(null) {
                    @Override
                    public void onSuccess(RewardMessage data) {
                        SdkHit.appClickDownLoadTask("高额下载页", "唤起奖励发放", 1, downLoadTask.adType);
                        DialogUtils.showSimpleDialog(DownLoadTaskActivity.this, data.gold, rewardName);
                        DownLoadTask task = dataTasks.remove(currentIndex);
                        AdDownLoadTaskData.getInstance().remove(task.pos);
                        if (downLoadTask.cAdData != null) {
                            AdDownLoadTaskData.getInstance().removeAd(downLoadTask.adType);
                        }
                        loadTasks(true);
                        taskState = 0;
                    }
                });
        }

    }

    /**
     * Posted 2 s after checkOpen when usage access is needed. It moves the task to stage 3 and
     * cancels the play timer, leaving isAddReward to be set through installCallback.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            taskState = 3;
            if (handler != null) {
                handler.removeCallbacks(startPlayRunnable);
            }
        }
    };

    /**
     * Binds the rows of items, which is the same list as taskList. dataTasks.size() marks where
     * the sign-in section starts, and holders are kept out of recycling.
     */
    public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

        public List<DownLoadTask> items;

        public TaskAdapter(List<DownLoadTask> items) {
            this.items = items;
        }

        /**
         * Lets helpers that receive the adapter, such as TaskItemClickListener, reach the
         * activity.
         */
        public DownLoadTaskActivity getActivity() {
            return DownLoadTaskActivity.this;
        }

        @NonNull
        @Override
        public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_item_ad_download_task, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
            // Rows are not recycled because each binding attaches its own listeners and countdown
            // tag.
            holder.setIsRecyclable(false);
            // Example: with 3 data rows and 2 wake-up rows, headers show at positions 0 and 3.
            // With no data rows, position 0 meets both tests, and the sign-in title set further
            // down wins.
            if (position == 0 || position == dataTasks.size()) {
                Ui.showAll(holder.titleTop, holder.descTop, holder.lineTop);
            } else {
                Ui.hideAll(holder.titleTop, holder.descTop, holder.lineTop);
            }

            // Example: with 3 data rows and 2 wake-up rows, the bottom background shows at
            // positions 2 and 4, closing each section.
            if (position == items.size() - 1 || position == dataTasks.size() - 1) {
                Ui.show(holder.bgBottom);
            } else {
                Ui.hide(holder.bgBottom);
            }

            // Only the first row gets the 100 dp gap above its line.
            if (position == 0) {
                RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams) holder.lineTop.getLayoutParams();
                lineParam.topMargin = Ui.dpToPx(100);
                holder.lineTop.requestLayout();
            } else {
                RelativeLayout.LayoutParams lineParam = (RelativeLayout.LayoutParams) holder.lineTop.getLayoutParams();
                lineParam.topMargin = 0;
                holder.lineTop.requestLayout();
            }

            if (position == 0 || position == dataTasks.size()) {
                holder.titleTop.setText("试玩领奖");
                holder.descTop.setText("下载并试玩" + AdDownLoadTaskData.getInstance().getConfig().playTime + "秒即可领取奖励");
            }

            DownLoadTask task = items.get(position);
            // The sign-in header uses the time of the first wake-up row.
            if (position == dataTasks.size()) {
                holder.titleTop.setText("签到领奖");
                holder.descTop.setText("试玩" + task.time + "秒即可领取奖励");
            }

            holder.iconText.setText("");
            RequestOptions requestOptions = new RequestOptions().transform(new RoundedCorners(12));

            // Icon and title come from the first source that applies: ad creative data, the apk
            // file for stage 5, the tbs picture for stage 6, or the installed app. When no icon is
            // found, the title's first letter is shown over a random background.
            if (task.getCAdData() != null) {
                // 设置图片
                Glide.with(DownLoadTaskActivity.this).load(task.getCAdData().getImageUrl()).apply(requestOptions).into(holder.icon);
                // 设置文本内容
                holder.title.setText(task.getCAdData().getTitle());
                Ui.hide(holder.iconText);
            } else if (task.getTaskState() == 5) {
                ApkInfo apkInfo = AppUtils.getApkInfo(task.getPath(), DownLoadTaskActivity.this);
                if (apkInfo == null) {
                    // An unreadable apk returns early, so states, countdown and click listener are
                    // not set for this row.
                    return;
                }
                Glide.with(DownLoadTaskActivity.this).load(apkInfo.appIcon).apply(requestOptions).into(holder.icon);
                holder.title.setText(apkInfo.appName);
                // Kept on the row because processCurrentTask sends appName as the title with the
                // reward request.
                items.get(position).appName = apkInfo.appName;
            } else if (task.getTaskState() == 6) {
                if (task.tbsTaskInfo != null) {
                    Glide.with(DownLoadTaskActivity.this).load(task.tbsTaskInfo.picSource).apply(requestOptions).into(holder.icon);
                }
                holder.title.setText(task.tbsTaskInfo.appName);
            } else {
                Drawable icon = AppUtils.getAppIcon(AdSdkManager.getInstance().getContext(), task.getPackageName());
                if (icon != null) {
                    Glide.with(DownLoadTaskActivity.this).load(icon)
                            .apply(requestOptions).into(holder.icon);
                    holder.title.setText(AppUtils.getAppName(AdSdkManager.getInstance().getContext(), task.getPackageName()));
                    Ui.hide(holder.iconText);
                } else {
                    if (task.getTitle() != null) {
                        holder.title.setText(task.getTitle());
                        // The fallback letter is the first character of the title.
                        holder.iconText.setText(String.valueOf(task.getTitle().charAt(0)));
                    }
                    holder.icon.setImageResource(randomDefaultIcon());
                    Ui.show(holder.iconText);
                }
            }

            // Built for every row but only attached in the non-ad branches. Ad rows get their
            // clicks through the ad SDK.
            final TaskItemClickListener listener = new TaskItemClickListener(this, position, task);

            // Rows in stage 0 or 1 and rows with ad data take this branch. Example: timeout 600
            // and a row created 120 s ago leave 480, which is shown formatted and stored as the
            // tag the tick decrements.
            if (task.getTaskState() == 0 || task.getTaskState() == 1 || task.getCAdData() != null) {
                if ((task.config.timeout - (System.currentTimeMillis() - task.createTime) / 1000) > 0) {
                    holder.times.setText(TimeUtils.formatDuration((int) (task.config.timeout - (System.currentTimeMillis() - task.createTime) / 1000)));
                    holder.times.setTag((int) (task.config.timeout - (System.currentTimeMillis() - task.createTime) / 1000));
                    // The contains check stops a rebound view from being ticked twice each second.
                    if (!countdownViews.contains(holder.times)) {
                        countdownViews.add(holder.times);
                    }
                } else {
                    holder.times.setText("已过期");
                }
                holder.gold.setBackgroundResource(R.drawable.bg_button_4777e1_to_355db6);
                // Stage 1 rows ask the user to continue playing. Other rows show the gold amount
                // with rewardName appended.
                if (task.getTaskState() == 1) {
                    holder.states.setText("已安装");
                    Ui.hide(holder.states);
                    holder.gold.setText("继续试玩");
                } else {
                    Ui.hide(holder.states);
                    holder.gold.setText(MessageFormat.format("{0}" + rewardName, task.config.gold));
                }

                List<View> clickViews = new ArrayList<>();
                clickViews.add(holder.parent);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(holder.parent);
                // The ad SDK takes over clicks on the row and reports them through onAdClick.
                task.getCAdData().registerClickView(DownLoadTaskActivity.this, contentContainer, clickViews, creativeViews);
                //广告的点击监听
                task.getCAdData().setAdEventListener(new DefaultAdListener() {
                    @Override
                    public void onAdClick(View clickView) {
                        super.onAdClick();
                        targetPackage = "";
                        // The clicked position becomes the working row for every later callback.
                        currentIndex = position;
                        //开始下载
                        task.getCAdData().setDownLoadListener(new DefaultAdListener() {
                            @Override
                            public void onDownLoadStart(String url, String contentDisposition) {
                                super.onDownLoadStart(url, contentDisposition);
                                View view = layoutManager.findViewByPosition(position);

                                if (view == null) {
                                    return;
                                }
                                ProgressBar progressBar = view.findViewById(R.id.pb_dl_task);
                                ImageView image = view.findViewById(R.id.iv_bg_blue);
                                RelativeLayout layout = view.findViewById(R.id.rl_parent_dl_task);
                                progressBar.setVisibility(View.VISIBLE);
                                progressBar.setProgress(0);
                                RelativeLayout.LayoutParams imgStrongParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                                imgStrongParams.height = Ui.dpToPx(107);
                                image.requestLayout();
                                FrameLayout.LayoutParams strongParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                                strongParams.height = Ui.dpToPx(95);
                                layout.setPadding(0, 0, 0, Ui.dpToPx(15));
                                layout.requestLayout();
                            }

                            @Override
                            public void onDownloadFinished() {
                                super.onDownloadFinished();
                                View view = layoutManager.findViewByPosition(position);
                                if (view == null) {
                                    return;
                                }
                                ProgressBar progressBar = view.findViewById(R.id.pb_dl_task);
                                ImageView image = view.findViewById(R.id.iv_bg_blue);
                                RelativeLayout layout = view.findViewById(R.id.rl_parent_dl_task);
                                progressBar.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams imgStrongParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                                imgStrongParams.height = Ui.dpToPx(92);
                                image.requestLayout();
                                FrameLayout.LayoutParams strongParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                                strongParams.height = Ui.dpToPx(80);
                                layout.setPadding(0, 0, 0, 0);
                                layout.requestLayout();
                                // The market monitor starts once the ad download finishes.
                                startMarketIntercept();
                            }

                            @Override
                            public void onDownloading(long max, long progress) {
                                super.onDownloading(max, progress);//下载中监听
                                View view = layoutManager.findViewByPosition(position);
                                if (view == null) {
                                    return;
                                }
                                ProgressBar progressBar = view.findViewById(R.id.pb_dl_task);
                                ImageView image = view.findViewById(R.id.iv_bg_blue);
                                RelativeLayout layout = view.findViewById(R.id.rl_parent_dl_task);
                                if (progressBar.getVisibility() == View.GONE) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    RelativeLayout.LayoutParams imgStrongParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
                                    imgStrongParams.height = Ui.dpToPx(107);
                                    image.requestLayout();
                                    FrameLayout.LayoutParams strongParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                                    strongParams.height = Ui.dpToPx(95);
                                    layout.setPadding(0, 0, 0, Ui.dpToPx(15));
                                    layout.requestLayout();
                                }
                                if (progress == 0L)
                                    progressBar.setProgress(0);
                                else {
                                    // Example: 512 of 2048 gives 51200 / 2048 = 25 percent.
                                    // Multiplying as long keeps progress * 100 from overflowing.
                                    progressBar.setProgress((int) ((progress * 100) / max));
                                }
                            }
                        });
                        SdkHit.appClickDownLoadTask("高额下载页", "open", 1, task.adType);

                        // An expired task cannot be started. The user is told, the download
                        // listener is detached, an ad row is dropped from both lists, and the list
                        // reloads.
                        if (((System.currentTimeMillis() - task.createTime)) / 1000 > task.config.timeout) {
                            SdkHit.appPageView("倒计时结束弹窗");
                            new OverlayTipDialog(DownLoadTaskActivity.this, "倒计时结束", null, "请在指定时间内完成任务，否则无法获得高额奖励哦！", 0, "知道了", new Callback() {
                                @Override
                                public void execute() {
                                    SdkHit.appClick("倒计时结束弹窗", "倒计时结束弹窗");
                                }
                            }, new Callback() {
                                @Override
                                public void execute() {
                                    SdkHit.appClick("倒计时结束弹窗", "close");
                                }
                            }).show();
                            task.getCAdData().setDownLoadListener(null);
                            //判断下是否广告
                            if (position < items.size() && items.get(position).cAdData != null) {
                                // currentIndex equals position here, so both lists lose the same
                                // row.
                                DownLoadTask downLoadTask1 = dataTasks.remove(currentIndex);
                                AdDownLoadTaskData.getInstance().remove(downLoadTask1.pos);
                                taskList.remove(position);
                            }
                            loadTasks(true);
                            return;
                        }
                        // A fresh task detects what opened through checkOpen. A row already at
                        // stage 4 restarts at activity stage 1, and a row at stage 1 restarts at
                        // stage 3, each with a new play timer.
                        if (task.taskState == 0) {
                            playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                            checkOpen();
                        } else if (task.taskState == 1 || task.taskState == 4) {
                            if (task.taskState == 4) {
                                taskState = 1;
                            }

                            if (task.taskState == 1) {
                                taskState = 3;
                            }
                            targetPackage = task.pkgName;
                            playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
                            startPlayDelayed(AdDownLoadTaskData.getInstance().getConfig().playTime);
                        }
                    }
                });
                // The impression is recorded on every bind of an ad row.
                task.getCAdData().recordImpression(holder.parent);
            } else if (task.getTaskState() == 5) {
                Ui.show(holder.states);
                // Same countdown as the ad branch, computed from the timeout and createTime.
                if (((int) (task.config.timeout - (System.currentTimeMillis() - task.createTime) / 1000)) > 0) {
                    holder.times.setText(TimeUtils.formatDuration((int) (task.config.timeout - (System.currentTimeMillis() - task.createTime) / 1000)));
                    holder.times.setTag((int) (task.config.timeout - (System.currentTimeMillis() - task.createTime) / 1000));
                    if (!countdownViews.contains(holder.times)) {
                        countdownViews.add(holder.times);
                    }
                } else {
                    holder.times.setText("已过期");
                }
                holder.states.setText("已下载");
                // Once installed, the button offers a replay instead of the gold amount.
                if (task.isInstall) {
                    holder.gold.setText("重新试玩");
                } else
                    holder.gold.setText(MessageFormat.format("{0}" + rewardName, task.config.gold));
                holder.gold.setBackgroundResource(R.drawable.bg_button_4777e1_to_355db6);

                holder.itemView.setOnClickListener(listener);
            } else if (task.getTaskState() == 6) {//tbs下载
                Ui.show(holder.states);
                // tbs rows have no countdown, so the time text is cleared.
                holder.times.setText("");
                holder.states.setText("已下载");
                if (task.isInstall) {
                    holder.gold.setText("重新试玩");
                } else
                    holder.gold.setText(MessageFormat.format("{0}" + rewardName, task.config.gold));
                holder.gold.setBackgroundResource(R.drawable.bg_button_4777e1_to_355db6);

                holder.itemView.setOnClickListener(listener);
            } else {
                Ui.hide(holder.states);
                holder.gold.setText(MessageFormat.format("{0}" + rewardName, task.gold));
                holder.times.setText("试玩" + task.time + "秒领取奖励");
                // Wake-up rows are greyed out with a not-yet-time label unless their state is 1.
                // The click listener is attached either way.
                if (task.state != 1) {
                    holder.gold.setBackgroundResource(R.drawable.bg_button_c7c7c7);
                    holder.gold.setText("未到时间");
                } else
                    holder.gold.setBackgroundResource(R.drawable.bg_button_4777e1_to_355db6);
                holder.itemView.setOnClickListener(listener);
            }

            if (holder.states.getVisibility() == View.VISIBLE) {
                // 获取 LayoutParams 并设置 leftMargin 属性
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.states.getLayoutParams();
                // Titles longer than 5 characters pull the state label 3 dp to the left. Others
                // get 6 dp of space.
                if (StringUtils.isNotBlank(holder.title.getText().toString()) && holder.title.getText().toString().length() > 5) {
                    params.leftMargin = Ui.dpToPx(-3);
                } else {
                    params.leftMargin = Ui.dpToPx(6);
                }
                holder.states.requestLayout();
            }
            // The holder's progress bar starts hidden on each bind. The download listener shows it
            // again when needed.
            holder.progressBar.setVisibility(View.GONE);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Looks up each row view once. Holders are also marked non-recyclable here.
         */
        public class TaskViewHolder extends RecyclerView.ViewHolder {
            public TextView titleTop;
            public TextView descTop;
            public TextView title;
            public TextView states;
            public TextView times;
            public ImageView icon;
            public ImageView bgBlue;
            public LinearLayout bgBottom;
            public View lineTop;
            public FrameLayout container;
            public TextView gold;
            public RelativeLayout parent;
            public TextView iconText;
            public ProgressBar progressBar;

            public TaskViewHolder(@NonNull View itemView) {
                super(itemView);
                titleTop = itemView.findViewById(R.id.tv_title_top_dl_task);
                descTop = itemView.findViewById(R.id.tv_title_top_des_task);
                title = itemView.findViewById(R.id.tv_title_dl_task);
                states = itemView.findViewById(R.id.tv_states_dl_task);
                times = itemView.findViewById(R.id.tv_times_dl_task);
                icon = itemView.findViewById(R.id.iv_icon_dl_task);
                bgBlue = itemView.findViewById(R.id.iv_bg_blue);
                bgBottom = itemView.findViewById(R.id.iv_bg_blue_bottom);
                lineTop = itemView.findViewById(R.id.view_line_top);
                gold = itemView.findViewById(R.id.tv_gold_dl_task);
                parent = itemView.findViewById(R.id.rl_parent_dl_task);
                container = itemView.findViewById(R.id.container_dl_task);
                iconText = itemView.findViewById(R.id.tv_icon_dl_task);
                progressBar = itemView.findViewById(R.id.pb_dl_task);
                setIsRecyclable(false);
            }
        }
    }

    /**
     * The parameter is a count of seconds. Example: 30 posts startPlayRunnable after 30000 ms.
     */
    public final void startPlayDelayed(final int runnable) {
        AdLog.log("##==  startPlayRunnable");
        handler.postDelayed(startPlayRunnable, runnable * 1000);
    }

    /**
     * When usage access is needed, it starts stage 1 with the play timer and the 2 s timeout, and
     * waits for the package broadcast. Otherwise it reads the foreground app after 1 s: an
     * installer or the host's own package means an install is under way, and any other package is
     * treated as the opened app and watched by AppActivateService.
     */
    public void checkOpen() {
        if (PermissionHelper.needsUsageAccessPermission()) {//是否开启了有权查看使用情况的应用程序
            taskState = 1;
            startPlayDelayed(playSeconds);
            handler.postDelayed(timeoutRunnable, 2000);
            ReceiverApps.addPending(installCallback);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String topPackage = AppUtils.getTopPackageName();
                    AdLog.log("##==  getTopPackage：" + topPackage);
                    // The host package counts like the installer, because returning to it means
                    // the opened screen was an install step.
                    if ((topPackage != null && topPackage.endsWith("packageinstaller")) || StringUtils.contentEquals(topPackage, AdSdkManager.getInstance().getUserProperty().getVestPackge())) {
                        //有安装的正在安装
                        if (topPackage.endsWith("packageinstaller")) {
                            startMarketIntercept();
                        }
                        taskState = 3;
                        // Cleared so the first setPackageName call on installCallback can fill in
                        // the real package.
                        targetPackage = "";
                        ReceiverApps.addPending(installCallback);
                    } else {
                        // The row remembers the opened package and moves to stage 4, so a later
                        // click restarts it as a wake-up.
                        taskList.get(currentIndex).pkgName = topPackage;
                        taskList.get(currentIndex).taskState = 4;//没开启弹窗
                        taskState = 1;
                        targetPackage = topPackage;
                        AppActivateService.startCheck(installCallback);
                    }
                }
            }, 1000);

        }
    }

    /**
     * A single callback object shared by the package receiver, AppActivateService and checkOpen.
     * Its methods read and change the activity fields for the row at currentIndex.
     */
    public DownloadTask installCallback = new DownloadTask() {
        @Override
        public Callback downloadedCall() {
            return new Callback() {
                @Override
                public void execute() {
                    isAddReward = true;
                }
            };
        }

        @Override
        public int interval() {
            return playSeconds;
        }

        @Override
        public void onInstalled() {
            if (taskState == 5) {
                SdkHit.appClickDownLoadTask("高额下载页", "install_finish", 2, taskList.get(currentIndex).adType);
                taskList.get(currentIndex).isInstall = true;
                adapter.notifyDataSetChanged();
            }
            if (taskState == 6) {
                SdkHit.appClickDownLoadTask("高额下载页", "install_finish", 2, taskList.get(currentIndex).adType);
            }
            AdLog.log("##==  onInstalled：");
            if (handler != null) {
                handler.removeCallbacks(startPlayRunnable);
            }
            isAddReward = false;
            if (taskState == 1) {
                taskState = 3;
            }
            AdDownLoadTaskData.getInstance().removeApkTaskByPkgName(targetPackage);
            boolean needRemove = false;
            int index = 0;
            if (taskList.get(currentIndex).cAdData != null) {
                for (int i = 0; i < taskList.size(); i++) {
                    if (taskList.get(i).state == 5 && StringUtils.contentEquals(targetPackage, taskList.get(i).pkgName)) {
                        needRemove = true;
                        index = i;
                        break;
                    }
                }
            }

            if (needRemove) {
                taskList.remove(index);
                // The same index is used for dataTasks, which relies on both lists matching at the
                // front.
                dataTasks.remove(index);
                if (index < currentIndex) {
                    currentIndex--;
                }
            }
        }

        @Override
        public String packageName() {
            AdLog.log("##==  packageName：" + targetPackage);
            return targetPackage;
        }

        @Override
        public void setPackageName(String pkgName) {
            AdLog.log("##==  setPackageName：");
            if (CollectionUtils.isListEmpty(taskList)) {
                return;
            }
            taskList.get(currentIndex).pkgName = pkgName;
            taskList.get(currentIndex).state = 1;
            taskList.get(currentIndex).taskState = 1;
            if (StringUtils.isBlank(targetPackage)) {
                AdLog.log("##==  设置目标包名：" + pkgName);
                targetPackage = pkgName;
            }
        }

        @Override
        public boolean hasAward() {
            // Fixed answers that the downloading side reads about this task.
            return true;
        }

        @Override
        public boolean isDownloaded() {
            return false;
        }

        @Override
        public int source() {
            return 0;
        }

    };

    public void registerReceivers() {
        // Registers only once. The package data scheme is needed because the added and replaced
        // broadcasts carry package URIs.
        if (appReceiver == null) {
            appReceiver = new ReceiverApps();
            IntentFilter appFilter = new IntentFilter();
            appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            appFilter.addDataScheme("package");
            registerReceiver(appReceiver, appFilter);
        }
    }

    /**
     * 解除注册广播接收器
     */
    public void unregisterReceiver() {
        // Only unregisters a receiver that registerReceivers actually created.
        if (appReceiver != null) {
            unregisterReceiver(appReceiver);
        }
    }


    /**
     * nextInt(5) returns 0 to 4, so each case returns its own image and default is a fallback.
     */
    public final int randomDefaultIcon() {//随机的默认icon
        Random random = new Random();
        int randomNum = random.nextInt(5);
        switch (randomNum) {
            case 0:
                return R.mipmap.sdk_bg_app_no_icon_1;
            case 1:
                return R.mipmap.sdk_bg_app_no_icon_2;
            case 2:
                return R.mipmap.sdk_bg_app_no_icon_3;
            case 3:
                return R.mipmap.sdk_bg_app_no_icon_4;
            case 4:
                return R.mipmap.sdk_bg_app_no_icon_5;
            default:
                return R.mipmap.sdk_bg_app_no_icon_5;
        }
    }


    /**
     * Returns true when the task has run past its timeout and an expiry reward request has been
     * sent, so the caller skips the normal reward. The result arrives later, in the callback.
     */
    public final boolean claimExpiredReward(DownLoadTask downLoadTask) {
        if (downLoadTask == null || downLoadTask.config == null) {
            return false;
        }

        // Example: timeout 300 and a row created 301 s ago give 301000 > 300000, so the task
        // counts as expired.
        if ((System.currentTimeMillis() - downLoadTask.createTime) > downLoadTask.config.timeout * 1000) {
            SdkLoaderAd.getInstance().addDownLoadTaskReward(0, downLoadTask.adType, true, downLoadTask.pkgName, false, downLoadTask.cAdData != null ? downLoadTask.cAdData.getTitle() : downLoadTask.appName).subscribe(new ResponseObserver<RewardMessage>(null) {
                @Override
                public void onSuccess(RewardMessage data) {
                    SdkHit.appClickDownLoadTask("高额下载页", "过期奖励发放", (downLoadTask.cAdData != null ? 1 : 2), downLoadTask.adType);
                    SdkHit.appPageView("倒计时结束弹窗");
                    dialog = new OverlayTipDialog(DownLoadTaskActivity.this, "倒计时结束", Html.fromHtml("任务消失，获得<font color='#9C6148'>" + data.gold + rewardName + "</font>"), "请在指定时间内完成任务，否则无法获得高额奖励哦！", 0, "知道了", new Callback() {
                        @Override
                        public void execute() {
                            SdkHit.appClick("高额下载页", "倒计时结束弹窗");
                        }
                    }, new Callback() {
                        @Override
                        public void execute() {
                            SdkHit.appClick("倒计时结束弹窗", "close");
                        }
                    });
                    dialog.show();

                    // Removes the row by currentIndex and tells the store to drop it by pos before
                    // reloading.
                    DownLoadTask task = dataTasks.remove(currentIndex);
                    AdDownLoadTaskData.getInstance().remove(task.pos);
                    if (downLoadTask.cAdData != null) {
                        AdDownLoadTaskData.getInstance().removeAd(downLoadTask.adType);
                    }
                    Collections.shuffle(dataTasks);
                    loadTasks(true);
                    taskState = 0;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 启动应用市场拦截监控
     */
    public final void startMarketIntercept() {
        // The flag is reset before each watch so that an old interception does not affect the new
        // attempt.
        marketIntercepted = false;
        if (marketInterceptor != null) {
            marketInterceptor.startMonitoring();
        } else {
            // When the monitor reports a block, it sets the flag for onResume and withdraws
            // installCallback from the pending list, so the install no longer leads to a reward.
            marketInterceptor = new ForegroundAppMonitor("", new ForegroundAppMonitor.Callback() {
                @Override
                public void onBlocked() {
                    SdkHit.appClick("高额下载页", "应用市场拦截");
                    marketIntercepted = true;
                    if (installCallback != null) {
                        ReceiverApps.removePending(installCallback);
                    }
                }
            });
        }
    }
}
