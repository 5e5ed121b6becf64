// Stand-in for TopOn (AnyThink) SDK internal: a placement's ad source (unit) as stored in its
// cache, looked up by ad source id.
package ads.mediation;

public class AdSourceEntry {

    UnitGroupInfo info;

    public AdWrapper getWrapper() {
        return info;
    }
}
