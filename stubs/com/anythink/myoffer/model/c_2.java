// Stand-in for TopOn (AnyThink) MyOffer internal (obfuscated com.anythink.myoffer.model.c): the
// MyOffer setting of a placement, parsed from its JSON (keys video_click, close_time,
// download_timeout).
package com.anythink.myoffer.model;

import org.json.JSONObject;

public class c_2 {

    private int videoClick;
    private int closeTime;
    private long downloadTimeout = 15000;

    public static c_2 parse(String json) {
        c_2 setting = new c_2();
        try {
            JSONObject o = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            setting.videoClick = o.optInt("video_click");
            setting.closeTime = o.optInt("close_time");
            setting.downloadTimeout = o.optLong("download_timeout", setting.downloadTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setting;
    }

    // 1: a click on the video opens the offer
    public int a() {
        return videoClick;
    }

    // ms of the video after which the close mark shows; -1: shows when the video is clicked
    public int closeTime() {
        return closeTime;
    }

    // resource download timeout, ms
    public long g() {
        return downloadTimeout;
    }
}
