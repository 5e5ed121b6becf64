/*
 * Confirm callback of the sign-in task dialog, reaching the task, activity and adapter through the
 * TaskItemClickListener that built it. A tbs task resets taskState to 0 and asks the page to open
 * the package over the JS bridge. Otherwise the app is launched and a countdown of the task's own
 * time starts with taskState 4.
 */
package com.meltezo.adsdkgroup.activity;

import app.ad.util.PackageUtils;
import app.util.Callback;
import app.util.ToastUtils;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.js.JsBridgeData;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;

public class SignInTaskListener implements Callback {
  public final TaskItemClickListener itemListener;

  public SignInTaskListener(TaskItemClickListener itemListener) {
    this.itemListener = itemListener;
  }

  @Override public void execute() {
    SdkHit.appClick("签到任务提示弹窗", "签到任务提示弹窗");
    if (itemListener.task.isTbs()) {
      itemListener.activity.taskState = 0;
      JsBridgeData bridgeData = new JsBridgeData("tbsOpen");
      bridgeData.put("packageName", itemListener.task.pkgName);
      itemListener.activity.webView.callHandler(bridgeData.toJson());
    } else {
      if (!PackageUtils.launchApp(itemListener.task.pkgName)) {
        ToastUtils.showShortToast("未找到指定应用");
        // The row index is the activity's currentIndex set in onClick. A failed launch also
        // removes the server wake-up entry.
        itemListener.adapter.items.remove(itemListener.activity.currentIndex);
        itemListener.activity.adapter.notifyDataSetChanged();
        SdkLoaderAd.getInstance().removeDownLoadWakeUp(itemListener.task.pkgName)
            .subscribe(new RemoveWakeUpObserver(this, null));
        return;
      }
      SdkHit.appClickDownLoadTask("高额下载页",
          "open", 2, itemListener.task.adType);
      itemListener.activity.taskState = 4;
      itemListener.activity.playSeconds = itemListener.task.time;
      itemListener.activity.startPlayDelayed(itemListener.activity.playSeconds);
    }
  }
}
