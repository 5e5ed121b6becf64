package com.meltezo.adsdkgroup.activity;

import android.view.View;

import app.ad.listener.IndexListener;
import app.ad.util.MemoryCache;
import app.util.ToastUtils;

import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.task.ReadTask;

/**
 * Video task (a read task with openType 3, extra "data"): the task's video plays, and watching it
 * to the end is rewarded as ReadTaskActivity rewards a read (extra "isTask": the task-wall state
 * change instead of the gold).
 */
public class ZkVideoActivity extends ApiRewardVideoActivity {

    public ReadTask task;
    public boolean isTaskMode;
    public boolean rewarded;

    @Override
    public boolean loadData() {
        task = (ReadTask) getIntent().getSerializableExtra("data");
        isTaskMode = getIntent().getBooleanExtra("isTask", false);
        return task != null;
    }

    @Override
    public String videoUrl() {
        return task.clkUrl;
    }

    @Override
    public void onPlayStart() {
        SdkHit.readTaskHit("open", task.adId + "");
    }

    @Override
    public void onPlayed() {
        completed = true;
        closeView.setVisibility(View.VISIBLE);
        ResponseObserver<BaseResponse> observer = new ResponseObserver<BaseResponse>(null) {
            @Override
            public void onSuccess(BaseResponse rsp) {
                if (!rsp.isSuccess()) {
                    return;
                }
                SdkHit.readTaskHit("reward", task.adId + "");
                rewarded = true;
                ToastUtils.showShortToast("你已完成任务");
                IndexListener readTaskCall = (IndexListener) MemoryCache.getInstance().get("readTaskCall");
                if (readTaskCall != null) {
                    readTaskCall.onSelect(isTaskMode ? 0 : task.rewardGold);
                }
            }
        };
        if (isTaskMode) {
            SdkLoaderAd.getInstance().changeState(task.adId, task.posId).subscribe(observer);
        } else {
            SdkLoaderAd.getInstance().addReadTaskReward(task.adId, task.rewardGold, task.posId).subscribe(observer);
        }
    }

    @Override
    public void onVideoClick(View view) {
    }

    @Override
    public void close() {
        if (!rewarded) {
            ToastUtils.showShortToast("任务完成失败，继续完成可获取" + task.rewardGold + task.creditName + "！");
        }
        finish();
    }
}
