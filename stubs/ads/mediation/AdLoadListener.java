// Stand-in for TopOn (AnyThink) SDK internal: the base type of a loaded ad object (BaseAd), which
// the mediation caches per unit; the native ad's material com.anythink.nativead.unitgroup.api.CustomNativeAd is one.
package ads.mediation;

public interface AdLoadListener {
}
