/*
 * Requests cash-out options, user eligibility and a withdrawal from the mall endpoints. Each
 * method builds a WithdrawApi through ServiceFactory, resolves its path with gameUrl, sends
 * CommonParams headers plus the current App.userId, and unwraps the BaseResponse with
 * ResponseMapper before applying the io-to-main transformer. One instance lives in InstanceHolder.
 */
package app.net.api;

import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ResponseMapper;
import app.net.client.ServiceFactory;
import app.ui.RxSchedulers;

import com.android.base.application.BaseApp;
import com.android.base.net.BaseResponse;
import com.meltezo.walk.application.App;
import com.meltezo.walk.remote.model.VmUserCondition;
import com.meltezo.walk.remote.model.VmWithdrawResult;
import com.meltezo.walk.remote.model.VmWithdraws;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public class WithdrawService extends BaseApi {

    public static WithdrawService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private so the only instance is the one InstanceHolder creates.
     */
    private WithdrawService() {
    }

    /**
     * Lists the cash items for the current user; the user id is the only value put here.
     */
    public Observable<List<VmWithdraws.Withdraw>> getCashItemList() {
        WithdrawApi api = ServiceFactory.getInstance().create(WithdrawApi.class);
        String url = gameUrl("mall/getCashItemList");
        Map<String, Object> headers = CommonParams.buildParams();
        RequestParams params = RequestParams.create();
        params.put("userId", App.userId());
        return api.getCashItemList(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }


    /**
     * Fetches the user's condition info with the same single userId value as getCashItemList.
     */
    public Observable<VmUserCondition> getUserCondition() {
        WithdrawApi api = ServiceFactory.getInstance().create(WithdrawApi.class);
        String url = gameUrl("mall/userConditionInfo");
        Map<String, Object> headers = CommonParams.buildParams();
        RequestParams params = RequestParams.create();
        params.put("userId", App.userId());
        return api.getUserCondition(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }


    /**
     * Builds the withdrawal from the user id, the WeChat id held by BaseApp, a payChannel and the
     * caller's subType, which is passed through as given.
     */
    public Observable<VmWithdrawResult> withdraw(int subType) {
        Map<String, Object> headers = CommonParams.buildParams();
        WithdrawApi api = ServiceFactory.getInstance().create(WithdrawApi.class);
        String url = gameUrl("mall/withdraw");
        RequestParams params = RequestParams.create();
        params.put("userId", App.userId());
        params.put("wechatId", BaseApp.instance().getWechatId());
        // payChannel is always 1 here; callers cannot choose another channel.
        params.put("payChannel", 1);
        params.put("subType", subType);
        // Because postWithdraw takes an @Body map, the converter registered with the Retrofit
        // instance decides how these four values are serialized.
        return api.postWithdraw(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());

    }


    /**
     * postWithdraw sends its map as the Body, unlike the query maps of the two GET lookups.
     */
    public interface WithdrawApi {


        /**
         * 提现
         */
        @POST
         Observable<BaseResponse<VmWithdrawResult>> postWithdraw(@Url String url,
                                                     @HeaderMap Map<String, Object> headers,
                                                     @Body Map<String, Object> params);


        /**
         * 可提现明细列表
         */
        @GET
        Observable<BaseResponse<List<VmWithdraws.Withdraw>>> getCashItemList(@Url String url,
                                                                  @HeaderMap Map<String, Object> headers,
                                                                  @QueryMap Map<String, Object> params);


        /**
         * 用户条件信息
         */
        @GET
         Observable<BaseResponse<VmUserCondition>> getUserCondition(@Url String url,
                                                          @HeaderMap Map<String, Object> headers,
                                                          @QueryMap Map<String, Object> params);
    }


    /**
     * The static field is created when this holder class is initialized on first use through
     * getInstance, giving one shared WithdrawService.
     */
    public static class InstanceHolder {

        public static final WithdrawService instance = new WithdrawService();

        public static WithdrawService getInstance() {
            return instance;
        }
    }


}
