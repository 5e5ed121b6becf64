// Stand-in for TopOn (AnyThink) SDK internal: the base type of a loaded ad object (BaseAd), which
// the mediation caches per unit; the native ad's material lib.topon.nativead.custom.ad.ATNativeAdEntity is one.
package ads.mediation;

public interface AdLoadListener {
}
