package ads.reward;

/**
 * 广告位的出价与重试信息
 */
public class AdExtras {
    public int price;
    public int priceLevel;
    public int priority;
    public int retryCount;
    /** 加载失败时的优先级序号, 交给 RewardAdLoader.LoadCallback */
    public int errorCode;
}
