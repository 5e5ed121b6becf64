// Stand-in for TopOn (AnyThink) MyOffer internal: one offer's show record for a day (count, last
// show time, its cap and pacing).
package app.entity;

public class ShowRecord {
    public String offerId;
    public int maxShowCount;
    public long intervalMillis;
    public long lastShowTime;
    public int showCount;
    public String date;
}
