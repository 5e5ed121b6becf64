// Stand-in for TopOn (AnyThink) SDK internal: a placement strategy's extra-load setting, the
// network whose unit is loaded beside the waterfall after a delay.
package ads.mediation;

public class WaterfallSettings {
    public int networkId;
    public long delay;
}
