package ads.reward;

import android.app.Activity;

import com.pw.us.Setting;

import app.util2.Logger;

/**
 * 激励视频按优先级加载: 从优先级 0 开始, 失败后由 PriorityChainListener 请求下一级
 */
public class RewardAdLoader {
    private static final String TAG = "RewardAdLoader";
    private static final RewardAdLoader INSTANCE = new RewardAdLoader();

    public static RewardAdLoader getInstance() {
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    /** 加载 setting 的广告, 结果回到 setting 的 IRewardAdListener */
    public void load(Activity activity, Setting setting) {
        AppContext.getInstance().setApplication(activity.getApplication());
        AdConfig2 config = ConfigManager.getInstance().getConfig();
        setting.setObject2(new AdRecord(new AdExtras(), config.getTimeout(), 0, 1));
        ControlResponseCallback response = new ControlResponseCallback(activity, setting, this);
        dispatchLoad(this, activity, setting, 0, new PriorityChainListener(response));
    }

    public static void dispatchLoad(RewardAdLoader loader, Activity activity, Setting setting, int priority, LoadCallback callback) {
        Logger.logInfoTagged(TAG, "load " + setting.getPlacementId() + " priority " + priority);
        AdLoader.getInstance().loadAdWithPriority(activity, setting, priority, setting.getPlacementId(), setting.getAdType(), callback);
    }

    public void notifyError(Setting setting) {
        if (setting.getIRewardAdListener() != null) {
            setting.getIRewardAdListener().onError("no ad for " + setting.getPlacementId());
        }
    }

    public interface LoadCallback {
        void onResult(int index, LoadCallback callback);
    }

    public static class ControlResponseCallback {
        public final Activity activity;
        public final Setting setting;
        public final RewardAdLoader loader;

        public ControlResponseCallback(Activity activity, Setting setting, RewardAdLoader loader) {
            this.activity = activity;
            this.setting = setting;
            this.loader = loader;
        }
    }
}
