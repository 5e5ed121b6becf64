/*
 * Fetches the ad configuration through SdkLoaderAd and, on success, keeps it on the shared
 * instance. It then passes the third-party cache settings to AdCacheManager and writes per-network
 * app ids, on/off switches and the shuaVideo values into PrefsUtils preferences. getConfig returns
 * null until the first success, and each later success replaces the field and rewrites the keys it
 * covers. A failure leaves any earlier config and stored values in place.
 */
package com.meltezo.adsdkgroup.config;

import app.ad.util.AdLog;
import app.ad.util.PrefsUtils;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.loader.ResponseObserver;
import com.meltezo.adsdkgroup.loader.SdkLoaderAd;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.task.AdConfig;

/**
 * 广告SDK统一配置类
 */
public class AdConfigData {
    //广告配置
    public AdConfig config;

    //拉取广告配置
    public void initConfig() {
        //获取广告config信息
        SdkLoaderAd.getInstance().getConfig().subscribe(new ResponseObserver<AdConfig>(null) {
            // Only the base ResponseObserver handling runs; config is not touched.
            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(AdConfig adConfig) {
                // initAppId reads this field rather than taking adConfig as a parameter, so the
                // assignment has to come before that call.
                config=adConfig;
                AdCacheManager.getInstance().setCacheConfig(config.thirdAdCacheConfig);
                initAppId();
                if(config.shuaVideo!=null){
                    // Only the value "1" turns the switch on and any other value writes false, so
                    // the key is rewritten whenever shuaVideo is present.
                    if(StringUtils.contentEquals(config.shuaVideo.shuaSwitch,"1")){
                        PrefsUtils.edit().putBoolean("SHUA_SWITCH",true).apply();
                    }else{
                        PrefsUtils.edit().putBoolean("SHUA_SWITCH",false).apply();
                    }
                    // Integer.parseInt throws NumberFormatException for a non-blank value that is
                    // not a decimal integer, for example "30s"; a blank value leaves the earlier
                    // stored number unchanged.
                    if(StringUtils.isNotBlank(config.shuaVideo.interval)) {
                        PrefsUtils.edit().putInt("SHUA_INTERVAL", Integer.parseInt(config.shuaVideo.interval)).apply();
                    }
                    if(StringUtils.isNotBlank(config.shuaVideo.duration)) {
                        PrefsUtils.edit().putInt("SHUA_DURATION", Integer.parseInt(config.shuaVideo.duration)).apply();
                    }
                    // A blank position id keeps whatever SHUA_QY_POSID held before.
                    if(StringUtils.isNotBlank(config.shuaVideo.aiqiyiPosId)) {
                        PrefsUtils.edit().putString("SHUA_QY_POSID", config.shuaVideo.aiqiyiPosId).apply();
                    }
                }
            }
        });
    }

    public static AdConfigData mInstance;

    //单例
    public static AdConfigData getInstance(){
        // Created on the first call; the field is public, so it can also be assigned from outside.
        if (mInstance==null){
            mInstance=new AdConfigData();
        }
        return mInstance;
    }

    //设置各广告SDK的appId及开关
    private void initAppId(){
        // Each network block is independent: a missing sub-object writes none of its keys, so
        // values from an earlier config stay.
        if(config!=null&&config.sdkConfig!=null) {
            if(config.sdkConfig.chuanshanjia!=null){
                if(StringUtils.isNotBlank(config.sdkConfig.chuanshanjia.appId)) {
                    AdLog.log("设置穿山甲appId："+config.sdkConfig.chuanshanjia.appId);
                    PrefsUtils.edit().putString("APPID_TT", config.sdkConfig.chuanshanjia.appId).apply();
                }
                // The switch is written even when appId is blank, and it is true only for "1".
                PrefsUtils.edit().putBoolean("IS_OPEN_TT",
                        StringUtils.contentEquals(config.sdkConfig.chuanshanjia.turnOn,"1")).apply();
            }
            if(config.sdkConfig.zhizhen!=null){
                if(StringUtils.isNotBlank(config.sdkConfig.zhizhen.appId)){
                    AdLog.log("设置至真appId："+config.sdkConfig.zhizhen.appId);
                    PrefsUtils.edit().putString("APPID_ZZ",config.sdkConfig.zhizhen.appId).apply();
                }
                PrefsUtils.edit().putBoolean("IS_OPEN_ZZ",
                        StringUtils.contentEquals(config.sdkConfig.zhizhen.turnOn,"1")).apply();
            }
            if(config.sdkConfig.topon!=null){
                // The topOn id is stored only if it contains a comma, so "a,b" is saved while "ab"
                // is skipped and the old value kept.
                if(StringUtils.isNotBlank(config.sdkConfig.topon.appId)&&config.sdkConfig.topon.appId.contains(",")){
                    AdLog.log("设置topOn appId："+config.sdkConfig.topon.appId);
                    PrefsUtils.edit().putString("APPID_TOPON",config.sdkConfig.topon.appId).apply();
                }
                PrefsUtils.edit().putBoolean("IS_OPEN_TOPON",
                        StringUtils.contentEquals(config.sdkConfig.topon.turnOn,"1")).apply();
            }
            if(config.sdkConfig.kuaishou!=null){
                if(StringUtils.isNotBlank(config.sdkConfig.kuaishou.appId)){
                    AdLog.log("设置快手 appId："+config.sdkConfig.kuaishou.appId);
                    PrefsUtils.edit().putString("APPID_KS",config.sdkConfig.kuaishou.appId).apply();
                }
                PrefsUtils.edit().putBoolean("IS_OPEN_KS",
                        StringUtils.contentEquals(config.sdkConfig.kuaishou.turnOn,"1")).apply();
            }
            if(config.sdkConfig.oneway!=null){
                if(StringUtils.isNotBlank(config.sdkConfig.oneway.appId)){
                    AdLog.log("设置oneway appId："+config.sdkConfig.oneway.appId);
                    PrefsUtils.edit().putString("APPID_ONEWAY",config.sdkConfig.oneway.appId).apply();
                }
                PrefsUtils.edit().putBoolean("IS_OPEN_ONEWAY",
                        StringUtils.contentEquals(config.sdkConfig.oneway.turnOn,"1")).apply();
            }
            if(config.sdkConfig.guangdiantong!=null){
                if(StringUtils.isNotBlank(config.sdkConfig.guangdiantong.appId)) {
                    AdLog.log("设置广点通 appId："+config.sdkConfig.guangdiantong.appId);
                    PrefsUtils.edit().putString("APPID_GDT", config.sdkConfig.guangdiantong.appId).apply();
                }
                PrefsUtils.edit().putBoolean("IS_OPEN_GDT",
                        StringUtils.contentEquals(config.sdkConfig.guangdiantong.turnOn,"1")).apply();
            }
            if(config.sdkConfig.aiqiyi!=null) {
                if (StringUtils.isNotBlank(config.sdkConfig.aiqiyi.appId)) {
                    AdLog.log("设置爱奇艺 appId："+config.sdkConfig.aiqiyi.appId);
                    PrefsUtils.edit().putString("APPID_QY", config.sdkConfig.aiqiyi.appId).apply();
                }
                PrefsUtils.edit().putBoolean("IS_OPEN_QY",
                        StringUtils.contentEquals(config.sdkConfig.aiqiyi.turnOn,"1")).apply();
            }
        }
    }

    /**
     * Same object as the public config field; null before the first successful fetch.
     */
    public AdConfig getConfig(){
        return config;
    }
}
