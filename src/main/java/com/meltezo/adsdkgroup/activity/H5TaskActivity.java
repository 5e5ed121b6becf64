/*
 * Runs a timed read task in a web page and pays its reward when the user comes back. For task type
 * 1 it loads the intent URL, or a built business page whose posId depends on debug mode.
 * startReadTask starts a one-shot timer whose completion sets readFinished. onResume then either
 * requests the reward or, if a timer is still pending, shows a toast saying the task is
 * unfinished. It then always cancels the timer and reloads the page.
 */
package com.meltezo.adsdkgroup.activity;

import ad.sdk.main.AdSdkManager;
import app.ad.listener.IndexListener;
import app.ad.util.DialogUtils;
import app.ad.util.MemoryCache;
import app.ad.util.UrlBuilder;
import app.check.StringUtils;
import app.util.ToastUtils;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.ReadTask;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class H5TaskActivity extends BrowserBaseActivity {
  public static final int TASK_TYPE_READ = 1;
  public String businessPage = "business.html";
  public int taskType;
  public ReadTask readTask;
  public Disposable disposable;
  public boolean readFinished;

  @Override public void onViewReady() {
    super.onViewReady();
    // A missing extra yields 0, so this method loads a page only when the type equals
    // TASK_TYPE_READ.
    taskType = this.getIntent().getIntExtra("taskType", 0);
    if (taskType == TASK_TYPE_READ) {
      url = this.getIntent().getStringExtra("url");
      if (StringUtils.isBlank(url)) {
        url = UrlBuilder.buildUrl(businessPage + (AdSdkManager.getInstance().isDebug() ? "?posId=1000061" : "?posId=1000124"));
      }
      webView.loadUrl(url);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    disposeReadTimer();
  }

  @Override public void onResume() {
    super.onResume();
    if (readFinished) {
      readFinished = false;
      grantReadTaskReward();
    } else if (disposable != null) {
      // disposable is only set from startReadTask, after readTask is assigned, so readTask is
      // non-null here.
      ToastUtils.showShortToast("任务完成失败，继续完成可获取" + readTask.rewardGold + readTask.creditName + "！");
    }
    // This runs on every resume, so leaving before the timer ends loses the progress and
    // startReadTask must be called again.
    disposeReadTimer();
    if (webView != null) {
      webView.reload();
    }
  }

  public final void grantReadTaskReward() {
    SdkLoaderAd.getInstance().addReadTaskReward(readTask.adId, readTask.rewardGold, readTask.posId)
        .subscribe(new ResponseObserver<BaseResponse>(null) {
          @Override public void onSuccess(BaseResponse o) {
            if (!o.isSuccess())
              return;
            SdkHit.readTaskHit("reward", readTask.adId + "");
            webView.reload();
            DialogUtils.showSimpleDialog(H5TaskActivity.this, readTask.rewardGold, readTask.creditName);
            IndexListener obj = (IndexListener) MemoryCache.getInstance().get("readTaskCall");
            if (obj != null)
              obj.onSelect(readTask.rewardGold);
          }
        });
  }

  public final void disposeReadTimer() {
    if (disposable != null) {
      disposable.dispose();
      disposable = null;
    }
  }

  public void startReadTask(final ReadTask readTask) {
    this.readTask = readTask;
    disposeReadTimer();
    readFinished = false;
    // A readTime of 30 emits once after 30 seconds and then onComplete sets readFinished. A resume
    // before that still sees false.
    Observable.timer(readTask.readTime, TimeUnit.SECONDS)
        .subscribe(new Observer<Long>() {
          @Override public void onSubscribe(Disposable d) {
            disposable = d;
          }

          @Override public void onNext(Long aLong) {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {
            readFinished = true;
          }
        });
  }
}
