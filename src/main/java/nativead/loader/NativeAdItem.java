/*
 * Runs one mediation load for a native placement. The base CommonMediationManager hands it each
 * ready unit, which it loads through NativeAdLoader, and it feeds the results back to the base
 * through onUnitLoaded and onUnitFailed. Overall completion or failure is posted via AdEnvironment
 * to the public NativeAdLoadListener, which NativeAdManager sets and may later null out.
 */
package nativead.loader;

import android.content.Context;

import com.anythink.core.api.AdError;
import ads.mediation.AdEnvironment;
import ads.mediation.AdInstance;
import ads.mediation.CommonMediationManager;
import ads.mediation.TrackingInfo;
import app.config.MediationConfig;
import app.nativead.api.NativeAdLoadListener;
import nativead.view.ad.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import nativead.view.ad.NativeAdListener;

import java.util.List;
import java.util.Map;

public final class NativeAdItem extends CommonMediationManager {
    /**
     * Before forwarding, copies the network type from the NativeAd's tracking info onto every
     * returned ad; with a null or empty list or no tracking info nothing is stamped, but the
     * result is still forwarded.
     */
    public NativeAdListener loadCallback = new NativeAdListener() {
        public void onLoaded(NativeAd nativeAd, List<CustomNativeAd> adDataList) {
            if (nativeAd != null && adDataList!=null&&adDataList.size() > 0){
                if(nativeAd.getTrackingInfo()!=null){
                    TrackingInfo trackingInfo = nativeAd.getTrackingInfo();
                    for(CustomNativeAd adData:adDataList){
                        adData.setNetworkType(trackingInfo.getNetworkType());
                    }
                }
            }
            NativeAdItem.this.onUnitLoaded(nativeAd, adDataList);
        }

        public void onFailed(NativeAd nativeAd, AdError error) {
            NativeAdItem.this.onUnitFailed(nativeAd, error);
        }
    };

    public NativeAdLoadListener adListener;

    public Map<String ,Object> extras;
    public NativeAdItem(Context context) {
        super(context);
    }


    @Override
    public final void onLoadFinished() {
        AdEnvironment.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The null check matters because NativeAdManager detaches the listener from a
                // superseded item.
                if(adListener!=null){
                    adListener.onNativeAdLoaded();
                }
            }
        });
    }

    @Override
    public final void onFailed(final AdError error) {
        AdEnvironment.getInstance().post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onNativeAdLoadFail(error);
                }

            }
        });
    }

    @Override
    public final void onUnitReady(AdInstance unit, MediationConfig.MediationUnit unitGroup, Map<String, Object> markup) {
        // Units of other types are ignored here.
        if (unit instanceof NativeAd) {
            NativeAdLoader.loadAd(this.contextRef.get() , (NativeAd)unit ,config,unitGroup,markup,extras,this.loadCallback);
        }
    }

    /**
     * Entry point used by NativeAdManager; it delegates straight to the base load.
     */
    public final void fillAdData(String placementId, String markup, MediationConfig mediationConfig, List<MediationConfig.MediationUnit> units) {
        super.load(placementId,markup,mediationConfig,units);
    }
}
