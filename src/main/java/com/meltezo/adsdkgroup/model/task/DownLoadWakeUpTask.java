/*
 * Reply list; any result entry with state 1 sets hasWakeUpTask.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

import java.util.List;

public class DownLoadWakeUpTask extends BaseEntity {

    public List<DownLoadTask> result;
}
