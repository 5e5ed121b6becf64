package ads.reward;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.account.TaskOrder;
import app.ad3.AdInfo;

/**
 * 一次加载的结果
 */
public class AdLoadResult {
    public List<AdInfo> items;
    public Map<AdInfo, TaskOrder> orders;
    public boolean fromCache;
    public boolean success;
    public boolean sent;
    public AtomicBoolean closed = new AtomicBoolean(false);
}
