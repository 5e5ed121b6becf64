/*
 * Runs a timed read task and grants its reward. startTimer registers application-wide activity
 * callbacks and starts a readTime-second RxJava timer whose only effect is setting timedOut. The
 * next resumed activity unregisters the callbacks, stops the timer and decides the outcome. If the
 * timer had finished, requestReward asks the server for the reward and, on a successful response,
 * logs a hit, shows a toast and notifies the IndexListener stored in MemoryCache under
 * "readTaskCall". Otherwise the user is told to keep going.
 */
package app.ad.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ad.listener.IndexListener;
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

public class ReadTaskRewarder {
    /**
     * Held so the resume handler can unregister itself; null once it has run.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks;
    public Activity activity;
    public ReadTask readTask;
    /**
     * Set synchronously in onSubscribe during startTimer, and left non-null after the timer
     * completes until disposeTimer clears it.
     */
    public Disposable timerDisposable;
    /**
     * Set by the timer's onComplete, and reset before each timer starts and again once a reward is
     * requested.
     */
    public boolean timedOut;

    public ReadTaskRewarder(Activity activity, ReadTask readTask) {
        this.activity = activity;
        this.readTask = readTask;
    }

    public final void requestReward() {
        SdkLoaderAd.getInstance().addReadTaskReward(readTask.adId, readTask.rewardGold, readTask.posId)
                .subscribe(new ResponseObserver<BaseResponse>(null) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A response that is not successful ends here with no toast, hit or
                        // listener call.
                        if (!response.isSuccess()) {
                            return;
                        }
                        SdkHit.readTaskHit("reward", readTask.adId + "");
                        ToastUtils.showShortToast("你已完成任务");
                        // The listener is looked up at reward time, so whatever was stored last
                        // under this key receives rewardGold; nothing is called when none is
                        // stored.
                        IndexListener call = (IndexListener) MemoryCache.getInstance().get("readTaskCall");
                        if (call != null) {
                            call.onSelect(readTask.rewardGold);
                        }
                    }
                });
    }

    /**
     * A second call finds the field null and does nothing.
     */
    public final void disposeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    public void startTimer() {
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Reacts to any activity resuming, not only the one passed in, and only once per
                // startTimer call because it unregisters itself first.
                activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
                activityCallbacks = null;
                // the timer reference is cleared by disposeTimer, so remember whether it was running
                boolean timerStarted = timerDisposable != null;
                disposeTimer();

                if (timedOut) {// 计时结束
                    timedOut = false;
                    requestReward();
                } else {
                    // A resume before the timer finished only shows a toast with the reward amount
                    // and credit name; no reward is requested and the timer is not restarted.
                    if (timerStarted) {
                        ToastUtils.showShortToast("任务完成失败，继续完成可获取"
                                + readTask.rewardGold + readTask.creditName + "！");
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // Callbacks are registered before the timer is subscribed, and timedOut is cleared so an
        // earlier run's result cannot grant a reward.
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);

        timedOut = false;

        // Observable.timer emits once after readTime seconds on RxJava's computation scheduler by
        // default, so timedOut is written on that thread and read when an activity resumes.
        Observable.timer(readTask.readTime, TimeUnit.SECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        timerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        timedOut = true;
                    }
                });


    }

}
