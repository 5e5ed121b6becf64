/*
 * Confirm callback of the trial dialog for task state 6, which hands the work to the web page over
 * the JS bridge instead of launching natively. An installed package becomes the target,
 * playSeconds comes from config and taskState becomes 6 before a tbsOpen message is sent.
 * Otherwise a tbsInstall message with tbsTaskInfo.key is sent and the activity state is untouched.
 */
package com.meltezo.adsdkgroup.activity;

import app.ad.util.PackageUtils;
import app.util.Callback;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.js.JsBridgeData;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;

public class TrialTaskOpenListener implements Callback {
  public final TaskItemClickListener itemListener;

  public TrialTaskOpenListener(TaskItemClickListener itemListener) {
    this.itemListener = itemListener;
  }

  @Override public void execute() {
    SdkHit.appClick("试玩任务提示弹窗", "试玩任务提示弹窗");
    if (PackageUtils.isPackageInstalled(itemListener.task.pkgName)) {
      // 已安装应用，直接打开
      itemListener.activity.targetPackage = itemListener.task.pkgName;
      SdkHit.appClickDownLoadTask("高额下载页",
          "open", 2, itemListener.task.adType);
      // Unlike TrialTaskActionListener, no countdown starts here; playSeconds is only stored on
      // the activity.
      itemListener.activity.playSeconds = AdDownLoadTaskData.getInstance().getConfig().playTime;
      itemListener.activity.taskState = 6;
      JsBridgeData bridgeData = new JsBridgeData("tbsOpen");
      bridgeData.put("packageName", itemListener.task.pkgName);
      // 通知Web
      itemListener.activity.webView.callHandler(bridgeData.toJson());
    } else {
      // 未安装应用，需安装
      SdkHit.appClickDownLoadTask("高额下载页",
          "install", 2, itemListener.task.adType);
      JsBridgeData bridgeData = new JsBridgeData("tbsInstall");
      bridgeData.put("key", itemListener.task.tbsTaskInfo.key);
      itemListener.activity.webView.callHandler(bridgeData.toJson());
    }
  }
}
