/*
 * Row model shared by folder apk tasks, feed-ad tasks and server task lists. Gson reads it, and
 * AdDownLoadTaskData fills it locally. Fields marked @Expose(serialize = false) hold local data
 * such as the ad object, config, icon and list position. taskState tells the kind of row, and
 * adType marks tbs rows through isTbs.
 */
package com.meltezo.adsdkgroup.model.task;

import android.graphics.drawable.Drawable;

import com.meltezo.adsdkgroup.model.BaseEntity;
import com.meltezo.adsdkgroup.model.CAdData;
import com.google.gson.annotations.Expose;

public class DownLoadTask extends BaseEntity {

    /**
     * Values for taskState. AdDownLoadTaskData sets 5 for folder apks and 0 for ads; other rows
     * keep the default of 2.
     */
    public static class TaskState {
        public static final int TYPE_NEW_AD = 0;//新下发的内容
        public static final int TYPE_INSTALLED = 1;
        public static final int TYPE_RETAIN = 2;//保留的内容
        public static final int TYPE_RETAIN_NOT_TIME = 3;//保留的内容
        public static final int TYPE_AD_WAKE = 4;//广告唤醒
        public static final int TYPE_NOT_INSTALLED = 5;
        public static final int TYPE_TBS = 6;//tbs广告
    }

    /**
     * 任务日期
     */
    public String date;

    /**
     * 任务名称
     */
    public String title;
    /**
     * 包名
     */
    public String pkgName;

    /**
     * 文件路径
     */
    public String path;
    /**
     * 任务状态
     */
    public int state;
    /**
     * 时长
     */
    public int time;
    /**
     * 奖励的广告金币数
     */
    public int gold;

    /**
     * Holds 1 or 2 for folder apks, 1002 or 1011 for feed ads and 1027 for tbs rows.
     */
    public int adType;

    /**
     * 任务的创建时间 millis
     */
    public long createTime;


    @Expose(serialize = false)
    public CAdData cAdData;
    @Expose(serialize = false)
    public String appName;//tbs应用的名称
    /**
     * Gson skips transient fields by default, so the icon is neither read from nor written to
     * JSON.
     */
    @Expose(serialize = false)
    public transient Drawable appIcon;
    @Expose(serialize = false)
    public TbsTaskInfo tbsTaskInfo;

    /**
     * 本地新增广告标识
     */
    @Expose(serialize = false)
    public String adTag;

    /**
     * Index in the list last returned by getData, rewritten on each shuffle.
     */
    @Expose(serialize = false)
    public int pos;

    /**
     * Set for local folder and ad tasks. getAllReward uses gold when it is null.
     */
    @Expose(serialize = false)
    public AdDownLoadTaskConfig.Config config;


    /**
     * 任务展示状态，取值见 TaskState
     */
    public int taskState = TaskState.TYPE_RETAIN;

    public boolean isInstall;

    public CAdData getCAdData() {
        return cAdData;
    }

    public void setCAdData(CAdData CAdData) {
        cAdData = CAdData;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getPackageName() {
        return pkgName;
    }

    public void setPackageName(String packageName) {
        this.pkgName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTaskState() {
        return taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public boolean isTbs() {
        return adType == 1027;
    }

}
