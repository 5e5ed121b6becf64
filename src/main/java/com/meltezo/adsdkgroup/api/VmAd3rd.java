package com.meltezo.adsdkgroup.api;

import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.AdEntity;

/**
 * Answer of the third-party ad request (ap-third/3rd/getThirdAd): the ad's material and tracking
 * URLs in result.
 */
public class VmAd3rd extends BaseResponse<AdEntity.AdExt> {
}
