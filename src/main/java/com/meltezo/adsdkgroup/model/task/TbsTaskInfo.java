/*
 * Plain string holder for a tbs task, kept in DownLoadTask.tbsTaskInfo.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

public class TbsTaskInfo extends BaseEntity {
    public String picSource;
    public String key;
    public String appName;
    public String packPath;
    public String packageName;
}
