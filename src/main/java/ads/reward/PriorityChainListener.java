package ads.reward;

import app.util2.Logger;

/**
 * 加载失败时按优先级尝试请求下一个广告源
 */
public class PriorityChainListener implements RewardAdLoader.LoadCallback {

    public final RewardAdLoader.ControlResponseCallback responseCallback;

    public PriorityChainListener(RewardAdLoader.ControlResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onResult(int index, RewardAdLoader.LoadCallback callback) {
        if (PriorityChecker.getInstance().shouldRequestNext(responseCallback.activity.getApplicationContext(), responseCallback.setting.getPlacementId(), index + 1)) {
            Logger.logInfoTagged(RewardAdLoader.getTag(), "wm req next priority");
            RewardAdLoader.dispatchLoad(responseCallback.loader, responseCallback.activity, responseCallback.setting, index + 1, callback);
        } else {
            Logger.logInfoTagged(RewardAdLoader.getTag(), "wm not req next priority");
            responseCallback.loader.notifyError(responseCallback.setting);
        }
    }
}
