/*
 * Subscriber for a bubble reward request: when the response arrives, it tells the owning HomeWalk
 * to claim the gold of the bubble it was built with.
 */
package app.bubble;

import app.net.callback2.BaseSubscriber;

import com.android.base.net.BaseResponse;
import com.meltezo.walk.controller.home.HomeWalk;
import com.meltezo.walk.remote.model.VmWalkIndex;

import io.reactivex.disposables.CompositeDisposable;

public class BubbleRewardCallback extends BaseSubscriber<BaseResponse> {
    public final HomeWalk walk;
    public final VmWalkIndex.Bubble bubble;

    public BubbleRewardCallback(HomeWalk walk, CompositeDisposable context, VmWalkIndex.Bubble bubble) {
        super(context);
        this.walk = walk;
        this.bubble = bubble;
    }

    @Override
    public void onResult(BaseResponse data) {
        // The response body is not read; only its arrival triggers the claim, with 2 passed as the
        // second argument.
        walk.claimBubbleGold(bubble.id, 2);
    }
}
