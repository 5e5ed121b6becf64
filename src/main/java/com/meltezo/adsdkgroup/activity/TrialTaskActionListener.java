/*
 * Confirm callback of the trial dialog for task state 5. An installed package becomes the target,
 * is launched, and the countdown starts from the configured playTime with taskState 5. Otherwise
 * the APK at task.path is installed and the same playTime and state are stored. The activity's
 * installCallback is then registered with ReceiverApps and startMarketIntercept is called, without
 * starting the countdown.
 */
package com.meltezo.adsdkgroup.activity;

import app.ad.util.PackageUtils;
import app.util.Callback;

import com.meltezo.adsdkgroup.broadcast.ReceiverApps;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;

public class TrialTaskActionListener implements Callback {
  public final TaskItemClickListener itemListener;

  public TrialTaskActionListener(TaskItemClickListener itemListener) {
    this.itemListener = itemListener;
  }

  @Override public void execute() {
    SdkHit.appClick("试玩任务提示弹窗", "试玩任务提示弹窗");
    if (PackageUtils.isPackageInstalled(itemListener.task.pkgName)) {
      // 已安装应用，直接打开
      itemListener.activity.targetPackage = itemListener.task.pkgName;
      SdkHit.appClickDownLoadTask("高额下载页",
          "open", 2, itemListener.task.adType);
      PackageUtils.launchApp(itemListener.task.pkgName);
      itemListener.activity.playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
      itemListener.activity.taskState = 5;
      itemListener.activity.startPlayDelayed(itemListener.activity.playSeconds);
    } else {
      // 未安装应用，需安装
      SdkHit.appClickDownLoadTask("高额下载页",
          "install", 2, itemListener.task.adType);
      // targetPackage is not set on this path; onClick already set it to this package.
      PackageUtils.installApkPath(itemListener.task.path, itemListener.activity);
      itemListener.activity.playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
      itemListener.activity.taskState = 5;
      ReceiverApps.addPending(itemListener.activity.installCallback);
      itemListener.activity.startMarketIntercept();
    }
  }
}
