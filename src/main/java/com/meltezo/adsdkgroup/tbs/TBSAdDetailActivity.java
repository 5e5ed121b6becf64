/*
 * Once the base browser view is ready, loads the url extra that TBSAd sends after a click; a blank
 * one loads nothing.
 */
package com.meltezo.adsdkgroup.tbs;

import app.check.StringUtils;

import com.meltezo.adsdkgroup.activity.BrowserBaseActivity;

public class TBSAdDetailActivity extends BrowserBaseActivity {

    @Override
    public void onViewReady() {
        super.onViewReady();
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isNotBlank(url)) {
            loadUrl(url);
        }
    }

}
