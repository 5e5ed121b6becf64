/*
 * Click handler for one row of the download task list, holding the row's adapter, position and
 * task. Each click first records the row as the activity's current index and target package, then
 * branches on task.getTaskState(). State 6 and an unexpired state 5 show a trial tip dialog
 * confirmed by TrialTaskOpenListener or TrialTaskActionListener. An expired state 5 drops the task
 * from both lists and the shared store. State 2 with state 1 either removes an uninstalled app's
 * row or shows the sign-in dialog. Every path reports the click to the analytics helper once.
 */
package com.meltezo.adsdkgroup.activity;

import android.view.View;

import app.ad.util.PackageUtils;
import app.util.Callback;
import app.util.ToastUtils;
import app.apktask.OverlayTipDialog;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;
import com.meltezo.adsdkgroup.model.task.DownLoadTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TaskItemClickListener implements View.OnClickListener {
  public final DownLoadTaskActivity.TaskAdapter adapter;
  /**
   * This adapter position is copied into activity.currentIndex on click and used as the index for
   * the removals below.
   */
  public final int position;
  public final DownLoadTask task;
  // activity that owns the adapter
  final DownLoadTaskActivity activity;

  public TaskItemClickListener(DownLoadTaskActivity.TaskAdapter adapter, int position, DownLoadTask task) {
    this.adapter = adapter;
    this.position = position;
    this.task = task;
    // The activity is taken once from the adapter so the DownLoadTaskActivity fields below all
    // belong to the same screen.
    this.activity = adapter.getActivity();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The dialog callbacks and removals read currentIndex and targetPackage, so both are set
    // before any branch.
    activity.currentIndex = position;
    activity.targetPackage = task.pkgName;
    if (task.getTaskState() == 6) {
      SdkHit.appClickDownLoadTask("高额下载页", "高额下载任务_" +
          (activity.currentIndex + 1) + "_" + (task.appName == null ? task.title : task.appName), 2, task.adType);
      SdkHit.appPageView("试玩任务提示弹窗");
      new OverlayTipDialog(activity, "使用提示",
          null,
          "安装试玩" + AdDownLoadTaskData.getInstance().getConfig().playTime + "秒即可获得奖励",
          0, "知道了",
          new TrialTaskOpenListener(this),
          new Callback() {
            @Override public void execute() {
              SdkHit.appClick("试玩任务提示弹窗", "close");
            }
          }
      ).show();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    } else if (task.getTaskState() == 5
        && task.config.timeout - ((System.currentTimeMillis() - task.createTime) / 1000) < 0) {
      // 已过期
      ToastUtils.showShortToast("任务已过期");
      // The same index is removed from dataTasks and taskList, so both must stay aligned with
      // adapter positions. The removed task's pos is passed to AdDownLoadTaskData.remove.
      DownLoadTask overdue = activity.dataTasks.remove(activity.currentIndex);
      AdDownLoadTaskData.getInstance().remove(overdue.pos);
      activity.taskList.remove(activity.currentIndex);
      adapter.notifyDataSetChanged();
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      return;
    } else if (task.getTaskState() == 5) {
      SdkHit.appClickDownLoadTask("高额下载页", "高额下载任务_" +
          (activity.currentIndex + 1) + "_" + (task.appName == null ? task.title : task.appName), 2, task.adType);
      SdkHit.appPageView("试玩任务提示弹窗");
      new OverlayTipDialog(activity, "使用提示",
          null,
          "安装试玩" + AdDownLoadTaskData.getInstance().getConfig().playTime + "秒即可获得奖励",
          0, "知道了",
          new TrialTaskActionListener(this),
          new Callback() {
            @Override public void execute() {
              SdkHit.appClick("试玩任务提示弹窗", "close");
            }
          }
      ).show();
    }
    if (task.getTaskState() == 2) {
      // Under task state 2, only state 1 acts; any other value just tracks the click.
      if (task.state == 1) {
        if (!PackageUtils.isPackageInstalled(task.pkgName)) {
          // The app is gone, so the row is dropped, the server wake-up entry is removed and a
          // notice dialog with two no-op callbacks is shown.
          adapter.items.remove(activity.currentIndex);
          activity.adapter.notifyDataSetChanged();
          SdkLoaderAd.getInstance().removeDownLoadWakeUp(task.pkgName)
              .subscribe(new ResponseObserver<BaseResponse>(null) {
                @Override public void onSuccess(BaseResponse response) {
                }

                @Override public void onFailure(Throwable e) {
                  super.onFailure(e);
                }
              });

          new OverlayTipDialog(
              activity, "使用提示", null,
              "你已卸载该应用，无法完成此任务",
              0, "知道了",
              new Callback() {
                @Override public void execute() {
                }
              },
              new Callback() {
                @Override public void execute() {
                }
              }
          ).show();
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        // The label numbers rows from 1, so position 0 for app X ends in _1_X. The title is used
        // when appName is null.
        SdkHit.appClickDownLoadTask("高额下载页", "签到任务_" +
            (activity.currentIndex + 1) + "_" + (task.appName == null ? task.title : task.appName), 3, task.adType);
        SdkHit.appPageView("签到任务提示弹窗");
        new OverlayTipDialog(activity, "使用提示",
            null,
            "试玩" + task.time + "秒即可获得奖励",
            0, "知道了",
            new SignInTaskListener(this),
            new Callback() {
              @Override public void execute() {
                SdkHit.appClick("签到任务提示弹窗", "close");
              }
            }
        ).show();
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
