/*
 * Share configuration holding a title, url and description. buildShareUrl takes a base url and
 * appends the current user's id as a query parameter, and the nickname and photo url only when
 * each is not empty.
 */
package com.meltezo.walk.remote.model;

import app.check.StringUtils;
import app.ui.UrlBuilder;

import com.meltezo.walk.application.App;
import com.meltezo.walk.model.BaseVm;

import java.net.URLEncoder;

public class VmShareConf extends BaseVm {
    public String title;
    public String url;
    public String desc;

    public static String buildShareUrl(String url) {
        UrlBuilder entity = UrlBuilder.obtain(url);
        entity.appendParam("userid", App.userId());
        if (StringUtils.isNotEmpty(App.user().getNickName())) {
            // Only the nickname is URL-encoded here; the one-argument URLEncoder.encode uses the
            // platform default charset.
            entity.appendParam("nickname", URLEncoder.encode(App.user().getNickName()));
        }
        if (StringUtils.isNotEmpty(App.user().getPhotoUrl())) {
            entity.appendParam("avatar", App.user().getPhotoUrl());
        }
        return entity.getUrl();
    }
}
