/*
 * Task model for the task list. State codes drive isUnfinished, isClaimable, getType and
 * applyStateStyle, and a reward above 2 marks a high-reward task. getType and
 * VmTaskStates.sortTasks both single out an unfinished high-reward task as the lucky one.
 */
package com.meltezo.walk.remote.model;

import android.graphics.Color;
import android.widget.TextView;

import app.helper.ColorPalette;

import com.meltezo.walk.R;
import com.meltezo.walk.model.BaseVm;

public class VmTasks extends BaseVm {

    public static class Task extends BaseVm {
        public final static int TYPE_LUCKY = 1;
        public final static int TYPE_NORMAL = 2;
        public String url;
        public int state;
        public int jumpTimes;
        public String description;
        public String id;
        public String name;
        public String target;
        public String gold;
        public int reward;
        public int openType;
        public boolean isUnfinished() {
            // Only 3 counts as finished, so 0 or any unknown code is treated as unfinished.
            return state != 3;
        }

        public boolean opensExternally() {
            return openType == 1;
        }

        public boolean isHighReward() {
            // Strict comparison: reward 3 is high, reward 2 is not.
            return reward > 2;
        }

        public int getType() {
            // A claimed high-reward task falls back to TYPE_NORMAL.
            if (isHighReward() && isUnfinished()) {
                return TYPE_LUCKY;
            } else {
                return TYPE_NORMAL;
            }
        }

        public boolean isClaimable() {
            return state == 2;
        }

        /*
         *
         * 1执行中
         * 2已完成未领取
         * 3已完成已领取
         * */
        public void applyStateStyle(TextView txtAction) {
            // Running tasks get one of two backgrounds by reward level; any state other than 1 or
            // 2, including 0, falls to the finished style.
            if (state == 1) {
                if (isHighReward()) {
                    txtAction.setBackgroundResource(R.drawable.bg_state_running);
                } else {
                    txtAction.setBackgroundResource(R.drawable.bg_state_running_new);
                }
                txtAction.setText("去完成");
                txtAction.setTextColor(Color.WHITE);
            } else if (state == 2) {
                txtAction.setBackgroundResource(R.drawable.bg_state_waiting_action);
                txtAction.setText("领取");
                // Only the claim state uses brown text; the other two branches set white.
                txtAction.setTextColor(ColorPalette.brown);
            } else {
                txtAction.setBackgroundResource(R.drawable.bg_state_done);
                txtAction.setText("已完成");
                txtAction.setTextColor(Color.WHITE);
            }
        }
    }
}
