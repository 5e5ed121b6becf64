/*
 * Handles a feed ad by passing it and its config to the native wrapper, reusing all of that
 * behaviour.
 */
package com.meltezo.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * 穿山甲信息流广告
 */
public class CAdDataTTFeed extends CAdDataTTAdNative {

    public CAdDataTTFeed(TTFeedAd ttFeedAd, BaseAdRequestConfig requestConfig) {
        super(ttFeedAd, requestConfig);
    }
}
