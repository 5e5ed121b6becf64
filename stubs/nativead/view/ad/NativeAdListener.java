// Stand-in for TopOn (AnyThink) SDK internal: the load listener of native network adapters
// (CustomNativeListener).
package nativead.view.ad;

import java.util.List;

import lib.topon.core.common.AdError2;
import lib.topon.nativead.custom.ad.ATNativeAdEntity;

public interface NativeAdListener {

    void onLoaded(NativeAd nativeAd, List<ATNativeAdEntity> ads);

    void onFailed(NativeAd nativeAd, AdError2 error);
}
