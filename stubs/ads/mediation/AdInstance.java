// Stand-in for TopOn (AnyThink) SDK internal: the base of every network adapter (ATBaseAdAdapter).
package ads.mediation;

public abstract class AdInstance {
}
