package com.meltezo.adsdkgroup.model;

import app.ad.listener.AdLoadListener;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;

/**
 * OneWay feed ad, type 1031. The OneWay SDK in this build serves reward videos only, so the
 * request fails at once and the caller's fallback chain goes on.
 */
public class CAdDataOneWayNative {

    public CAdDataOneWayNative(BaseAdRequestConfig config, AdLoadListener<CAdData> callBack) {
        SdkHit.hit("error", config.getRequestPosid(), config.getAdid(), config.getAdPage(),
                config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), 1031);
        if (callBack != null) {
            callBack.onAdFail("oneway: no feed ad");
        }
    }
}
