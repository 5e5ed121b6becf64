package app.welfare.read;

import app.net.callback2.BaseSubscriber;

import com.android.base.net.BaseResponse;
import com.meltezo.walk.controller.home.HomeWelfare;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Handles the response of a read-task report. On a result it asks the given HomeWelfare to fetch
 * its task states again, and it registers with the CompositeDisposable through super.
 */
public class ReadRewardCallback extends BaseSubscriber<BaseResponse> {
    public final HomeWelfare welfare;

    public ReadRewardCallback(ReadTaskStarter activity, CompositeDisposable context, HomeWelfare welfare) {
        super(context);
        this.welfare = welfare;
    }

    @Override
    public void onResult(BaseResponse t) {
        welfare.fetchTaskStates();
    }
}
