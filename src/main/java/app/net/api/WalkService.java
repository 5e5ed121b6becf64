/*
 * Builds walk and bubble reward requests for the game server. Each public method makes a Retrofit
 * WalkApi through ServiceFactory, resolves an endpoint path with gameUrl, takes headers from
 * CommonParams.buildParams and values from a RequestParams map. It then unwraps the BaseResponse
 * to its payload with ResponseMapper and applies the io-to-main scheduler transformer. One
 * instance lives in InstanceHolder and is reached through getInstance.
 */
package app.net.api;

import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ResponseMapper;
import app.net.client.ServiceFactory;
import app.ui.RxSchedulers;

import com.android.base.net.BaseResponse;
import com.meltezo.walk.remote.model.VmGold;
import com.meltezo.walk.remote.model.VmWalkIndex;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public class WalkService extends BaseApi {

    public static WalkService getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Private so the only instance is the one InstanceHolder creates.
     */
    private WalkService() {
    }

    /**
     * Posts the bubble id and multiple as form fields to bubble/addReward; the Observable emits
     * the VmGold payload that ResponseMapper takes out of the response.
     */
    public Observable<VmGold> rewardBubble(int id,int multiple) {
        WalkApi api = ServiceFactory.getInstance().create(WalkApi.class);
        String url = gameUrl("bubble/addReward");
        Map<String, Object> headers = CommonParams.buildParams();
        RequestParams params = RequestParams.create();
        params.put("id",id);
        params.put("multiple",multiple);
        return api.postReward(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Sends the step count as a query value, unlike the reward methods, which post form fields.
     */
    public Observable<VmWalkIndex> getWalkIndex(int step) {
        WalkApi api = ServiceFactory.getInstance().create(WalkApi.class);
        String url = gameUrl("walk/index");
        Map<String, Object> headers = CommonParams.buildParams();
        RequestParams params = RequestParams.create();
        params.put("step", step);
        return api.getWalkIndex(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Shares postWalkReward with getWalkExtraReward; only the path and the params differ, here
     * just multiple.
     */
    public Observable<VmGold> getProgressReward(int multiple) {
        WalkApi api = ServiceFactory.getInstance().create(WalkApi.class);
        String url = gameUrl("walk/progressReward");
        Map<String, Object> headers = CommonParams.buildParams();
        RequestParams params = RequestParams.create();
        params.put("multiple", multiple);
        return api.postWalkReward(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }


    /**
     * Same chain written inline; nothing is put into the RequestParams here before its map is sent
     * as the query.
     */
    public Observable<List<VmWalkIndex.Bubble>> getBubbleList() {
        return ServiceFactory.getInstance().create(WalkApi.class).getBubbleList(gameUrl("bubble/list"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());

    }



    /**
     * Posts step and multiple to walk/walkExtraReward through the same postWalkReward method as
     * getProgressReward.
     */
    public Observable<VmGold> getWalkExtraReward(int step,int multiple){
        WalkApi api = ServiceFactory.getInstance().create(WalkApi.class);
        String url = gameUrl("walk/walkExtraReward");
        Map<String, Object> headers = CommonParams.buildParams();
        RequestParams params = RequestParams.create();
        params.put("step", step);
        params.put("multiple", multiple);
        return api.postWalkReward(url, headers, params.getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Methods marked GET send params as query values (QueryMap); those marked POST and FormUrlEncoded send them as form
     * fields (FieldMap). Moving a method between these changes where the server finds its values.
     */
    public interface WalkApi {
        @GET
        Observable<BaseResponse<VmWalkIndex>> getWalkIndex(@Url String url,
                                                    @HeaderMap Map<String, Object> headers,
                                                    @QueryMap Map<String, Object> params);
        /**
         * postReward is used only by rewardBubble.
         */
        @POST
        @FormUrlEncoded
        Observable<BaseResponse<VmGold>> postReward(@Url String url,
                                             @HeaderMap Map<String, Object> headers,
                                             @FieldMap Map<String, Object> params);

        @POST
        @FormUrlEncoded
        Observable<BaseResponse<VmGold>> postWalkReward(@Url String url,
                                             @HeaderMap Map<String, Object> headers,
                                             @FieldMap Map<String, Object> params);
        @GET
        Observable<BaseResponse<List<VmWalkIndex.Bubble>>> getBubbleList(@Url String url,
                                                               @HeaderMap Map<String, Object> headers,
                                                               @QueryMap Map<String, Object> params);

    }

    /**
     * The static field is created when this holder class is initialized, which Java does on its
     * first use through getInstance, giving one shared WalkService.
     */
    public static class InstanceHolder {

        public static final WalkService instance = new WalkService();

        public static WalkService getInstance() {
            return instance;
        }
    }


}
