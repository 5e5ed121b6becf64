// Stand-in for TopOn (AnyThink) SDK internal: one stored record of its cache table (content and
// the time it was stored).
package ads.mediation;

public class CacheRecord {

    private final String content;
    private final String updateTime;

    public CacheRecord(String content, String updateTime) {
        this.content = content;
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
