package com.meltezo.adsdkgroup.api;

import app.ad.listener.AdLoadListener;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataApi;
import com.meltezo.adsdkgroup.model.video.CAdVideoApi;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

/**
 * Loads the ads of the own ad API (feed 1009, video 1022) through the third-party ad request.
 */
public class ApiManager {

    public static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    public void getAd(final BaseAdRequestConfig config, final AdLoadListener<CAdData> listener) {
        load(config, false, new AdLoadListener<AdEntity.AdExt>() {
            @Override
            public void onAdLoad(AdEntity.AdExt ext) {
                listener.onAdLoad(new CAdDataApi(ext, config));
            }

            @Override
            public void onAdFail(String error) {
                listener.onAdFail(error);
            }
        });
    }

    public void getVideoAd(final BaseAdRequestConfig config, final AdLoadListener<CAdVideoData> listener) {
        load(config, true, new AdLoadListener<AdEntity.AdExt>() {
            @Override
            public void onAdLoad(AdEntity.AdExt ext) {
                listener.onAdLoad(new CAdVideoApi(ext, config));
            }

            @Override
            public void onAdFail(String error) {
                listener.onAdFail(error);
            }
        });
    }

    /**
     * An answer without material (no video for a video ad, no image or title for a feed ad)
     * counts as a failure, as the API splash does with a missing landing URL.
     */
    public void load(final BaseAdRequestConfig config, final boolean video, final AdLoadListener<AdEntity.AdExt> listener) {
        SdkLoaderAd.getInstance().ad3rd(config.getAdid())
                .subscribe(new ResponseObserver<VmAd3rd>(null) {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        listener.onAdFail("api 接口请求失败" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(VmAd3rd ad3rd) {
                        AdEntity.AdExt ext = ad3rd.result;
                        boolean empty = ext == null || (video ? StringUtils.isBlank(ext.videoUrl)
                                : ext.imgs == null && StringUtils.isBlank(ext.title));
                        if (empty) {
                            listener.onAdFail("api 广告拉取失败");
                            SdkHit.hit("error", config.getRequestPosid(),
                                    config.getAdid(), config.getAdPage(),
                                    config.getHitAdPostion(), false, config.isDefaultAd(), config.isGoldPosition(), config.getAdType());
                            return;
                        }
                        listener.onAdLoad(ext);
                    }
                });
    }
}
