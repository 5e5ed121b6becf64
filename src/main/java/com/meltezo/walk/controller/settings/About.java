/*
 * Shows the About page, where a back button closes the page and two entries open the user
 * agreement and privacy pages in the in-app browser. Each page URL is built from a relative path
 * by UrlSigner.
 */
package com.meltezo.walk.controller.settings;

import android.view.View;

import app.helper.UrlSigner;

import com.meltezo.walk.controller.AppBaseFragment;
import com.meltezo.walk.controller.browser.Browser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关于
 */
public class About extends AppBaseFragment implements View.OnClickListener {

    @Override
    public int layoutId() {
        return 2131427359;
    }

    @Override
    public void onInit() {
        // Registers the three clickable views handled in onClick.
        findViewById(2131230961).setOnClickListener(this);
        findViewById(2131230811).setOnClickListener(this);
        findViewById(2131231436).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click is tracked after the switch, including the one that closes the page.
        switch (v.getId()) {
            case 2131230961:
                close();
                break;
            case 2131230811:
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/agreement.html")));
                break;
            case 2131231436:
                attachView(Browser.newInstance(UrlSigner.buildApiUrl("web/privacy.html")));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
