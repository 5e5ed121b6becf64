// Stand-in for TopOn (AnyThink) SDK internal: a unit's record in the placement cache, looked up
// by unit id.
package ads.mediation;

public class UnitGroupRecord extends AdSourceEntry {

    boolean refreshing;

    public UnitGroupInfo getInfo() {
        return info;
    }
}
