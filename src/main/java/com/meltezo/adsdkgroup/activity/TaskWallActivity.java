/*
 * Hosts the task-wall fragment, passing posId from the launching intent (0 if absent) and asking
 * it to show a back control.
 */
package com.meltezo.adsdkgroup.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.fragment.TaskWallFragment;

public class TaskWallActivity extends BaseActivity {
    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initContent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new TaskWallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("posId", getIntent().getIntExtra("posId", 0));
        bundle.putBoolean("isShowBack", true);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(R.id.container, fragment)
                .commit();
        // The fragment is committed into the container and the activity's own header is hidden.
        hideHeader();
    }
}
