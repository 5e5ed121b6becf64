/*
 * Offers a reward for installing and trying out the app in a downloaded APK, then decides whether
 * to grant it when the user comes back. The button either launches the already installed package
 * and posts playRunnable after playTime seconds, or starts the APK install, queues installListener
 * with ReceiverApps and starts a ForegroundAppMonitor. When window focus returns while
 * awaitingFocus is set, onWindowFocusChanged checks storeInterceptPending first, then
 * rewardPending. It then shows an app-store notice, requests the reward, reports an expired task,
 * or offers a retry. show sets the "inDownLoadTask" cache flag, and dismiss clears it and
 * unregisters the package receiver that onCreate registered.
 */
package app.apktask;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ad.util.AdLog;
import app.ad.util.DialogUtils;
import app.ad.util.ForegroundAppMonitor;
import app.ad.util.MemoryCache;
import app.ad.util.PackageUtils;
import app.ad.util.PermissionHelper;
import app.ad.util.PrefsUtils;
import app.download.DownloadTask;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.util.AppUtils;
import app.util.Callback;
import app.check.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.broadcast.ReceiverApps;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;
import com.meltezo.adsdkgroup.model.task.ApkInfo;
import com.meltezo.adsdkgroup.model.task.DownLoadTask;
import com.meltezo.adsdkgroup.model.task.RewardMessage;

import java.text.MessageFormat;

public class ApkTaskDialog extends Dialog {
    public TextView titleView;
    public TextView descView;
    public ImageView iconView;
    public TextView buttonView;
    public ImageView closeView;
    public DownLoadTask task;
    public Activity activity;
    public Handler handler;
    /**
     * Set to true only by playRunnable or by the callback from installListener.downloadedCall, and
     * read and reset in onWindowFocusChanged.
     */
    public boolean rewardPending;
    public String rewardName;
    /**
     * The package the install listener reports. It is copied from task.pkgName before launching,
     * or filled by setPackageName while it is still blank.
     */
    public String targetPackage;
    /**
     * Play time in seconds from the config. startPlayRunnable turns it into milliseconds, and
     * installListener.interval() returns it.
     */
    public int playInterval;
    public ReceiverApps packageReceiver;
    /**
     * Created lazily by startTimer and reused on later install attempts.
     */
    public ForegroundAppMonitor countdownTimer;

    /**
     * Once true, button clicks skip ensurePermission, so the permission guide is offered at most
     * once per dialog instance.
     */
    public boolean permissionRequested;
    /**
     * Set after the button or the retry action sends the user away, so that only the focus gain on
     * return is judged.
     */
    public boolean awaitingFocus;
    /**
     * Set by the monitor's onBlocked and reset by each startTimer call; while it is set, a focus
     * return denies the reward.
     */
    public boolean storeInterceptPending;
    /**
     * The follow-up tip dialog; the retry action dismisses it after starting the new attempt.
     */
    public OverlayTipDialog pendingDialog;

    // 试玩时长到达后标记可发放奖励
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            AdLog.log("##==  isAddReward：true");
            rewardPending = true;
        }
    };

    //安装完成的监听
    public DownloadTask installListener = new DownloadTask() {
        @Override
        public Callback downloadedCall() {
            // The returned callback only marks the reward as pending; the reward is still granted
            // later, in onWindowFocusChanged.
            return new Callback() {
                @Override
                public void execute() {
                    rewardPending = true;
                }
            };
        }

        @Override
        public int interval() {
            return playInterval;
        }

        @Override
        public void onInstalled() {
            AdLog.log("##==  onInstalled：");
            if (handler != null) {
                handler.removeCallbacks(playRunnable);
            }

            // Cancels any posted playRunnable and clears the flag. After this, a reward becomes
            // pending again only through downloadedCall's callback or a new startPlayRunnable.
            rewardPending = false;
            // 安装完成移除这个任务缓存
            AdDownLoadTaskData.getInstance().removeApkTaskByPkgName(targetPackage);
        }

        @Override
        public String packageName() {
            AdLog.log("##==  packageName：" + targetPackage);
            return targetPackage;
        }

        @Override
        public void setPackageName(String name) {
            AdLog.log("##==  setPackageName：");
            // Keeps the first reported name; later calls leave targetPackage and task.pkgName
            // unchanged.
            if (StringUtils.isBlank(targetPackage)) {
                AdLog.log("##==  设置目标包名：" + name);
                targetPackage = name;
                task.pkgName = name;
            }
        }

        @Override
        public boolean hasAward() {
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
    public boolean skipFocusCheck;

    @Override
    public void dismiss() {
        // A second dismiss finds packageReceiver null and skips unregistering.
        super.dismiss();
        MemoryCache.getInstance().put("inDownLoadTask", false);
        unregisterPackageReceiver();
    }

    public ApkTaskDialog(@NonNull Context context, DownLoadTask task) {
        super(context, R.style.dialog);
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.task = task;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_overlay_apk_task);
        initViews();
        // Registered on the activity here and unregistered in dismiss.
        registerPackageReceiver(activity);
    }

    /**
     * 注册应用安装监听广播
     */
    public void registerPackageReceiver(Activity activity) {
        // Prevents double registration; unregisterPackageReceiver nulls the field, which allows a
        // later registration.
        if (packageReceiver == null) {
            this.activity = activity;
            packageReceiver = new ReceiverApps();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            activity.registerReceiver(packageReceiver, filter);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 跳过一次焦点回调
        if (skipFocusCheck) {
            // The retry action sets this just before dismissing pendingDialog, so the focus change
            // that follows is consumed here instead of being judged as a return from the app.
            skipFocusCheck = false;
            return;
        }

        if (hasFocus) {
            if (!awaitingFocus) {
                return;
            }

            awaitingFocus = false;

            // Stops any Service cached under "AppActivateService" and clears the entry so it is
            // stopped only once.
            if (MemoryCache.getInstance().get("AppActivateService") != null) {
                ((Service) MemoryCache.getInstance().get("AppActivateService")).stopSelf();
                MemoryCache.getInstance().put("AppActivateService", null);
            }

            // The app-store case takes precedence over any pending reward: the task is removed by
            // pos, a notice is shown, and this dialog closes without a reward.
            if (storeInterceptPending) {
                storeInterceptPending = false;

                SdkHit.appPageView("应用市场拦截弹窗");
                // 将包名追加到已处理的下载任务记录
                String apks = PrefsUtils.getString("DOWNLOAD_TASK_APKS", "");
                apks += task.pkgName;
                PrefsUtils.edit().putString("DOWNLOAD_TASK_APKS", apks).apply();

                AdDownLoadTaskData.getInstance().remove(task.pos);
                pendingDialog = new OverlayTipDialog(activity, "安装异常提示", null, "检测到您从应用市场下载，将无法获得该任务奖励！", 0, "知道了",
                        new Callback() {
                            @Override
                            public void execute() {
                                SdkHit.appClick("应用市场拦截弹窗", "应用市场拦截弹窗");
                            }

                        }, new Callback() {
                    @Override
                    public void execute() {
                        SdkHit.appClick("应用市场拦截弹窗", "close");
                    }
                });
                pendingDialog.show();
                dismiss();
                return;
            }

            // 区分完成任务快速返回和时长不足 完整返回
            if (rewardPending) {
                rewardPending = false;
                // 将包名追加到已处理的下载任务记录
                String apks = PrefsUtils.getString("DOWNLOAD_TASK_APKS", "");
                apks += task.pkgName;
                PrefsUtils.edit().putString("DOWNLOAD_TASK_APKS", apks).apply();

                // 检查任务是否过期
                if (handleExpiredTask(task)) {
                    // The package is already recorded at this point, and handleExpiredTask has
                    // sent its own reward request with the expired flag; this dialog stays open.
                    return;
                }

                SdkLoaderAd.getInstance().addDownLoadTaskReward(0, task.adType, false, task.pkgName, false, task.appName).subscribe(new ResponseObserver<RewardMessage>(null) {
                    @Override
                    public void onSuccess(RewardMessage data) {
                        SdkHit.appClickDownLoadTask("高额下载页", "安装奖励发放", 2, task.adType);
                        // buildRemain == 1 leads to the stay-task guide with the gold amount.
                        // Otherwise a simple reward dialog is shown, using the config's rewardName
                        // when a config exists.
                        if (data.buildRemain == 1) {
                            StayTaskGuideDialog stayTaskGuideDialog = new StayTaskGuideDialog(activity, data.gold);
                            stayTaskGuideDialog.show();
                        } else {
                            if (AdDownLoadTaskData.getInstance().getConfig() != null) {
                                rewardName = AdDownLoadTaskData.getInstance().getConfig().rewardName;
                            }
                            DialogUtils.showSimpleDialog(activity, data.gold, rewardName);
                        }
                        // The dialog closes only after a successful reward response.
                        ApkTaskDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request leaves the dialog open and rewardPending already
                        // cleared, so the reward is not retried on the next focus return.
                        super.onFailure(e);
                    }
                });
            } else {
                // 判定为没完成 弹出重新试玩弹窗
                SdkHit.appPageView("重新试玩弹窗");
                // The play was judged too short. The retry button repeats the main button's two
                // paths and re-arms the focus check.
                pendingDialog = new OverlayTipDialog(activity, "试玩时长不足", null, "时长不足，请重新试玩", 0, "重新试玩", new Callback() {
                    @Override
                    public void execute() {
                        skipFocusCheck = true;
                        awaitingFocus = true;
                        SdkHit.appClick("重新试玩弹窗", "重新试玩弹窗");
                        // handler already exists here, because awaitingFocus first becomes true in
                        // the main button click, which creates it.
                        if (PackageUtils.isPackageInstalled(task.pkgName)) {
                            targetPackage = task.pkgName;
                            SdkHit.appClickDownLoadTask("高额下载页", "open", 2, task.adType);
                            PackageUtils.launchApp(task.pkgName);
                            playInterval = AdDownLoadTaskData.getInstance().getConfig().playTime;
                            startPlayRunnable(playInterval);
                        } else {
                            SdkHit.appClickDownLoadTask("高额下载页", "install", 2, task.adType);
                            // Reinstalling queues installListener again and restarts the monitor,
                            // which also clears any earlier intercept flag.
                            PackageUtils.installApkPath(task.path, activity);
                            playInterval = AdDownLoadTaskData.getInstance().getConfig().playTime;
                            ReceiverApps.addPending(installListener);
                            startTimer();
                        }
                        pendingDialog.dismiss();
                    }
                }, new Callback() {
                    @Override
                    public void execute() {
                        SdkHit.appClick("重新试玩弹窗", "close");
                    }
                });
                pendingDialog.show();
            }
        }
    }

    /**
     * Takes the interval in seconds, e.g. 30 posts playRunnable after 30000 ms. handler must be
     * non-null, and the button click creates it first.
     */
    public final void startPlayRunnable(int interval){
        AdLog.log("##==  startPlayRunnable");
        handler.postDelayed(playRunnable, interval * 1000);
    }

    public void unregisterPackageReceiver() {
        // Run on every dismiss; the receiver is unregistered only while it is registered.
        if(activity != null && packageReceiver != null){
            activity.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }


    @Override
    public void show() {
        super.show();
        populateView();
        MemoryCache.getInstance().put("inDownLoadTask", true);
    }

    /**
     * Clears the intercept flag for the new attempt. An existing monitor is restarted; otherwise
     * one is built whose onBlocked marks the intercept and withdraws installListener from
     * ReceiverApps, so that install no longer reports to this dialog.
     */
    public final void startTimer() {
        storeInterceptPending = false;

        if (countdownTimer != null) {
            countdownTimer.startMonitoring();
        } else {
            countdownTimer = new ForegroundAppMonitor("", new ForegroundAppMonitor.Callback() {
                @Override
                public void onBlocked() {
                    SdkHit.appClick("高额下载页", "应用市场拦截");
                    storeInterceptPending = true;
                    if(installListener != null){
                        ReceiverApps.removePending(installListener);
                    }
                }
            });
        }
    }

    /**
     * When usage access is needed, shows the guide, records the request and returns false so that
     * the click stops. It returns true when no grant is needed.
     */
    public final boolean ensurePermission() {
        if (PermissionHelper.needsUsageAccessPermission()) {
            SdkHit.appPageView("权限开启弹窗");
            new PermissionGuideDialog(activity, new Callback() {
                @Override
                public void execute() {
                    SdkHit.appClick("权限开启弹窗", "权限开启弹窗");
                }
            }).show();

            permissionRequested = true;
            return false;
        }

        return true; // 权限已授
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_title_apk_task);
        descView = findViewById(R.id.tv_des_apk_task);
        iconView = findViewById(R.id.iv_icon_apk_task);
        buttonView = findViewById(R.id.tv_button_apk_task);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments a per-package counter stored under "APK_TASK_CLOSE_COUNT" followed by
                // the package name.
                int count = PrefsUtils.getInt("APK_TASK_CLOSE_COUNT" + task.getPackageName());
                count += 1;
                PrefsUtils.edit().putInt("APK_TASK_CLOSE_COUNT" + task.getPackageName(), count).apply();
                SdkHit.appClick("安装任务引导弹窗", "close");
                dismiss();
            }
        });
    }

    /**
     * Expired means elapsed milliseconds exceed timeout seconds times 1000, e.g. createTime
     * 1000000 with timeout 600 expires once the clock passes 1600000. A null task or config counts
     * as not expired. It returns true as soon as the request is sent, whatever its outcome; the
     * app title comes from cAdData when present.
     */
    public final boolean handleExpiredTask(DownLoadTask task) {
        // 检查任务是否过期
        if (task != null && task.config != null &&
                System.currentTimeMillis() - task.createTime > task.config.timeout * 1000) {
            SdkLoaderAd.getInstance().addDownLoadTaskReward(0, task.adType, true, task.pkgName,
                    false, task.cAdData != null ? task.cAdData.getTitle() : task.appName).subscribe(new ResponseObserver<RewardMessage>(null) {
                @Override
                public void onSuccess(RewardMessage data) {
                    SdkHit.appClickDownLoadTask("高额下载页", "过期奖励发放", task.cAdData != null ? 1 : 2, task.adType);
                    SdkHit.appPageView("倒计时结束弹窗");
                    pendingDialog = new OverlayTipDialog(activity, "倒计时结束",
                            Html.fromHtml("任务消失，获得<font color='#9C6148'>" + data.gold + rewardName + "</font>"), "请在指定时间内完成任务，否则无法获得高额奖励哦！",
                            0, "知道了",
                            new Callback() {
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
                    pendingDialog.show();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs from show after super.show, when the views from onCreate exist. It fills the title and
     * icon only if the APK could be parsed.
     */
    public final void populateView() {
        SdkHit.appPageView("安装任务引导弹窗");
        rewardName = AdDownLoadTaskData.getInstance().getConfig().rewardName;
        ApkInfo info = AppUtils.getApkInfo(task.getPath(), activity);
        if (info != null) {
            titleView.setText(info.appName);
            RequestOptions options = new RequestOptions().transform(new RoundedCorners(8));
            Glide.with(activity).load(info.appIcon).apply(options).into(iconView);
            task.appName = info.appName;
        }
        // MessageFormat formats the play time with grouping, so 30 reads "30" but 1200 reads
        // "1,200". The reward is gold followed by rewardName.
        descView.setText(MessageFormat.format("安装完成并试玩{0}秒，可获得{1}", AdDownLoadTaskData.getInstance().getConfig().playTime, (task.config.gold + rewardName)));
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkHit.appClick("安装任务引导弹窗");
                // Permission is checked only until the first request; later clicks proceed even if
                // it is still missing.
                if (!permissionRequested && !ensurePermission()) {
                    return;
                }
                if (handler == null) {
                    handler = new Handler();
                }
                // 区分是否安装，走不同流程
                if (PackageUtils.isPackageInstalled(task.pkgName)) {
                    targetPackage = task.pkgName;
                    PackageUtils.launchApp(task.pkgName);
                    playInterval = AdDownLoadTaskData.getInstance().getConfig().playTime;
                    startPlayRunnable(playInterval);
                } else {
                    PackageUtils.installApkPath(task.path, activity);
                    playInterval = AdDownLoadTaskData.getInstance().getConfig().playTime;
                    ReceiverApps.addPending(installListener);
                    startTimer();
                }

                // Set last, so the focus loss from leaving for the launched app or installer is
                // ignored and the focus gain on return is judged.
                awaitingFocus = true;
            }
        });
    }
}
