// Stand-in for TopOn (AnyThink) SDK internal: the base of native network adapters
// (CustomNativeAdapter); a network's adapter loads its ads and reports them to the listener.
package nativead.view.ad;

import android.content.Context;

import java.util.Map;

import ads.mediation.AdInstance;

public abstract class NativeAd extends AdInstance {

    public abstract void loadNativeAd(Context context, NativeAdListener listener, Map<String, Object> requestParams,
                                      Map<String, Object> inheritParams);
}
