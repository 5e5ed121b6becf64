package com.meltezo.walk.remote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class VmTaskStatesTest {

    @Test
    public void twoUnfinishedHighRewardTasksBothStayInTheList() {
        VmTasks.Task first = task("1", 5), second = task("2", 5), normal = task("3", 1);
        List<VmTasks.Task> sorted = VmTaskStates.sortTasks(Arrays.asList(first, second, normal), Collections.emptyList());
        assertEquals(3, sorted.size());
        assertSame(second, sorted.get(0));
        assertTrue(sorted.contains(first));
    }

    static VmTasks.Task task(String id, int reward) {
        VmTasks.Task task = new VmTasks.Task();
        task.id = id;
        task.reward = reward;
        return task;
    }
}
