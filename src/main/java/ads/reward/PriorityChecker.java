package ads.reward;

import android.content.Context;

/**
 * 判断加载失败后是否还有下一优先级可请求
 */
public class PriorityChecker {
    private static final PriorityChecker INSTANCE = new PriorityChecker();

    public static PriorityChecker getInstance() {
        return INSTANCE;
    }

    public boolean shouldRequestNext(Context context, String placementId, int next) {
        return next < ConfigManager.getInstance().getConfig().getPriorityLevel();
    }
}
