// Stand-in for TopOn (AnyThink) com.anythink.core.api.ATBaseAdAdapter, the base of network
// adapters, under the name the code uses (app.ad.adapter.CustomInterstitialAdapter extends it).
package ads.mediation;

public abstract class AdInstance {
}
