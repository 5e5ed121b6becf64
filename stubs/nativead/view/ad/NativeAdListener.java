// Stand-in for TopOn (AnyThink) SDK internal: the load listener of native network adapters
// (CustomNativeListener).
package nativead.view.ad;

import java.util.List;

import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface NativeAdListener {

    void onLoaded(NativeAd nativeAd, List<CustomNativeAd> ads);

    void onFailed(NativeAd nativeAd, AdError error);
}
