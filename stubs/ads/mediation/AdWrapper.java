// Stand-in for TopOn (AnyThink) SDK internal: a cached unit's adapter as the head bidding sees it
// (ready or not, and its adapter).
package ads.mediation;

public abstract class AdWrapper {

    public abstract boolean isReady();

    public abstract AdInstance getAdapter();
}
