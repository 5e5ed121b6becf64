package ads.reward;

/**
 * 广告位的播放设置, 放在 Setting.getObject2()
 */
public class AdRecord {
    private final AdExtras extras;
    private final int timeoutSec;
    private final int startPos;
    private final int autoPlay;

    public AdRecord(AdExtras extras, int timeoutSec, int startPos, int autoPlay) {
        this.extras = extras;
        this.timeoutSec = timeoutSec;
        this.startPos = startPos;
        this.autoPlay = autoPlay;
    }

    public AdExtras getExtras() {
        return extras;
    }

    public int getTimeoutSec() {
        return timeoutSec;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getAutoPlay() {
        return autoPlay;
    }
}
