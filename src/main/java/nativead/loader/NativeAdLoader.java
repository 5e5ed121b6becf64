/*
 * Adds autoplay and request-count entries to a unit's request parameters, then posts the actual
 * NativeAd load to AdEnvironment as a task. Any Throwable from that load becomes an onFailed
 * callback.
 */
package nativead.loader;

import android.content.Context;

import com.anythink.core.api.AdError;
import ads.error.AdErrorFactory;
import ads.mediation.AdEnvironment;
import ads.mediation.VersionRecorder;
import app.config.MediationConfig;
import nativead.view.ad.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import nativead.view.ad.NativeAdListener;

import java.util.Map;

public final class NativeAdLoader {
    public static void loadAd(final Context context , final NativeAd nativeAd , MediationConfig mediationConfig, MediationConfig.MediationUnit ddMediationUnit , final Map<String , Object> requestParams,
            final Map<String , Object> inheritParams,
            final NativeAdListener nativeAdListener){

        // Any exception while preparing the parameters, such as a null config, is swallowed, and
        // the load still goes ahead with whatever was written.
        try{
            boolean isAutoPlay = false;
            int unitAutoPlay = VersionRecorder.getAutoPlayMode(context);
            // Autoplay is on only when the recorded mode is -2 and the config's flag is 1; every
            // other pair gives false.
            if(unitAutoPlay==-2&&mediationConfig.getAutoPlay()==1){
                isAutoPlay = true;
            }else {
                isAutoPlay = false;
            }
            requestParams.put(CustomNativeAd.IS_AUTO_PLAY_KEY,isAutoPlay);
            requestParams.put(CustomNativeAd.AD_REQUEST_NUM,ddMediationUnit.getRequestNum());
        }catch (Exception e){
        }

        AdEnvironment.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try{
                    nativeAd.loadNativeAd(context,nativeAdListener,requestParams,inheritParams);
                }catch (Throwable e){
                    e.printStackTrace();
                    AdError adError = AdErrorFactory.createError("2006","",e.getMessage());
                    nativeAdListener.onFailed(nativeAd ,adError);
                }

            }
        });
    }

}
