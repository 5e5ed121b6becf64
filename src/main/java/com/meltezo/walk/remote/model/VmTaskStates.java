/*
 * Task-state model whose list is merged into task definitions by sortTasks. sortTasks first copies
 * each state onto the VmTasks.Task with the same id, then rebuilds the list from the updated tasks
 * using their isUnfinished and isHighReward checks.
 */
package com.meltezo.walk.remote.model;

import com.meltezo.walk.model.BaseVm;

import java.util.ArrayList;
import java.util.List;

public class VmTaskStates extends BaseVm {

    public List<TaskState> taskList;
    public int current;
    public int target;
    public int level;
    public int type;

    /*
     *
     * 1执行中
     * 2已完成未领取
     * 3已完成已领取
     * */
    public static class TaskState extends BaseVm {
        public String id;
        public int state;
        public int progress;
        public int sort;
    }

    // Applies the states, then orders: the lucky task first, other unfinished tasks next, finished tasks last
    public static List<VmTasks.Task> sortTasks(List<VmTasks.Task> source, List<TaskState> taskStates) {
        // Mutates the source tasks in place, scanning every task against every state; with
        // duplicate state ids the last match wins, and a task with no match keeps its own state.
        for (VmTasks.Task task : source) {
            for (TaskState taskState : taskStates) {
                // task.id must not be null here, or equals throws a NullPointerException.
                if (task.id.equals(taskState.id)) {
                    task.state = taskState.state;
                }
            }
        }
        VmTasks.Task lucky = null;
        List<VmTasks.Task> normalTasks = new ArrayList<>();
        List<VmTasks.Task> sorted = new ArrayList<>();
        List<VmTasks.Task> finishedTasks = new ArrayList<>();
        for (VmTasks.Task task : source) {
            if (task.isUnfinished()
                    && task.isHighReward()) {
                // With several unfinished high-reward tasks only the last becomes lucky; each
                // displaced one goes into normalTasks at that point, e.g. high A, normal B, high C
                // sorts to C, B, A.
                if (lucky != null) {
                    normalTasks.add(lucky);
                }
                lucky = task;
            }
            if (task.isUnfinished()
                    && !task.isHighReward()) {
                normalTasks.add(task);
            }
            // The three conditions are exclusive and cover every case, so each task lands in
            // exactly one list.
            if (!task.isUnfinished()) {
                finishedTasks.add(task);
            }
        }
        if (lucky != null) {
            sorted.add(lucky);
        }
        sorted.addAll(normalTasks);
        sorted.addAll(finishedTasks);
        // Returns a new list; source keeps its original order but now carries the updated states.
        return sorted;
    }
}
