package com.meltezo.adsdkgroup.activity;

import app.check.StringUtils;

/**
 * Landing page of an own ad: opens the "url" extra.
 */
public class ApiAdActivity extends BrowserBaseActivity {

    @Override
    public void onViewReady() {
        super.onViewReady();
        String url = getIntent().getStringExtra("url");
        if (StringUtils.isNotBlank(url)) {
            loadUrl(url);
        }
    }
}
