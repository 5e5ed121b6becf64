/*
 * A RewardCountdown for native ads that, when a refresh starts, reloads the given NativeAd unit
 * with the placement's current config and reports the outcome back to the base class. Success goes
 * to onRewardGranted and failure goes to reportCompletion, both carrying the refresh timestamp
 * captured at the start.
 */
package nativead.loader;

import android.content.Context;

import com.anythink.core.api.AdError;
import ads.mediation.AdInstance;
import ads.mediation.RewardCountdown;
import ads.mediation.TrackingInfo;
import app.config.ConfigManager;
import app.config.MediationConfig;
import nativead.view.ad.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import nativead.view.ad.NativeAdListener;

import java.util.List;
import java.util.Map;

public final class NativeAdCountdown  extends RewardCountdown {

    /**
     * Set by NativeAdManager.startCountdown before start() and passed to the loader as inherited
     * parameters.
     */
    public Map<String ,Object> extras;
    public NativeAdCountdown(long millisInFuture, long countDownInterval, MediationConfig.MediationUnit mediationUnit, TrackingInfo trackingInfo) {
        super(millisInFuture, countDownInterval, mediationUnit, trackingInfo);
    }


    /**
     * Ticks need no action; only the refresh hook does work.
     */
    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onRefreshStarted(final Context context , final long refreshElapsedRealtime, AdInstance unit) {
        final Context appContext = context.getApplicationContext();
        String mpId="";
        if(trackingInfo!=null){
            mpId = trackingInfo.getPlacementId();
        }
        MediationConfig mediationConfig = ConfigManager.getInstance(appContext).getConfig(mpId);
        // The cast requires this countdown to receive only NativeAd units; any other AdInstance
        // type throws ClassCastException.
        NativeAd nativeAd = (NativeAd) unit;
        NativeAdLoader.loadAd(context,nativeAd,mediationConfig,mediationUnit,MediationConfig.buildLoadParams(mpId,mediationUnit,""),extras,new NativeAdListener() {
            @Override
            public void onLoaded(NativeAd nativeAd, List<CustomNativeAd> dyAdDataList) {
                NativeAdCountdown.this.onRewardGranted(appContext,refreshElapsedRealtime,nativeAd,dyAdDataList);
            }

            @Override
            public void onFailed(NativeAd nativeAd, AdError adError) {
                NativeAdCountdown.this.reportCompletion(refreshElapsedRealtime,nativeAd,adError);
            }
        });
    }


}
