/*
 * Holds two string lists, nameList and valueList; nothing here ties their lengths together.
 */
package com.meltezo.adsdkgroup.model.task;

import com.meltezo.adsdkgroup.model.BaseEntity;

import java.util.List;

/**
 * 金币滚动列表
 */

public class TaskWallMsg extends BaseEntity {

    public List<String> nameList;
    public List<String> valueList;
}
