package com.meltezo.adsdkgroup.model;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;

/**
 * Quyan short-video (draw) ad, type 1041. Its SDK is not part of this build, so the request
 * fails at once and the caller's fallback chain goes on.
 */
public class CAdDataQyDraw {

    public CAdDataQyDraw(BaseAdRequestConfig config, AdLoadListener<CAdData> callBack) {
        SdkHit.hit("error", config.getRequestPosid(), config.getAdid(), config.getAdPage(),
                config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), 1041);
        if (callBack != null) {
            callBack.onAdFail("qy: no draw ad");
        }
    }
}
