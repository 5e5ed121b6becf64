/*
 * Fragment that shows the step widget setup guide layout with its own action bar title.
 */
package com.meltezo.walk.controller;

import com.meltezo.walk.R;

public class WidgetGuide extends AppBaseFragment {

    public static WidgetGuide newInstance() {
        return new WidgetGuide();
    }

    @Override
    public void onInit() {
        // Sets the title to the guide's name, which reads as a step widget setup guide.
        getActionBar().setTitle("步数小工具设置攻略");
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_widget_guide;
    }
}
