/*
 * Abstract fragment base that connects an optional close button in the layout to close().
 */
package com.meltezo.walk.controller;

import android.widget.ImageView;

import com.meltezo.walk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract
class AppBaseFragmentWithClose extends AppBaseFragment {

    @Override
    public void onInit() {
        ImageView imageView = (ImageView) findViewById(R.id.close);
        // Layouts without an R.id.close view get no handler; on a click the fragment closes first
        // and the click is then reported to analytics.
        if (imageView != null) {
            imageView.setOnClickListener(v -> {
                close();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
