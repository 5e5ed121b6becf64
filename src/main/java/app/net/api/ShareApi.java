/*
 * Loads the sharing configuration for the current user. getShareConf sends the user id as a query
 * parameter, with the common headers, to the invite/share game endpoint. It unwraps the
 * VmShareConf payload with ResponseMapper. The instance is a lazily created singleton held in
 * Holder.
 */
package app.net.api;

import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ResponseMapper;
import app.net.client.ServiceFactory;
import app.ui.RxSchedulers;

import com.android.base.net.BaseResponse;
import com.meltezo.walk.application.App;
import com.meltezo.walk.remote.model.VmShareConf;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class ShareApi extends BaseApi {
    
    public static class Holder {
        public static final ShareApi instance = new ShareApi();
        
        public static ShareApi get() {
            return instance;
        }
    }
    
    public static ShareApi getInstance() {
        return ShareApi.Holder.get();
    }
    
    /**
     * App.userId() is read when this method runs and the map is built then. The request therefore
     * carries whichever user is current at call time, even if subscription happens later.
     */
    public Observable<VmShareConf> getShareConf() {
        ShareService service = ServiceFactory.obtain().getService(ShareService.class);
        String url = gameUrl("invite/share");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("userId", App.userId())
                .getParams();
        return service.fetchShareConf(url, header, body)
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    public interface ShareService {
        @GET // 拉取分享配置
        Observable<BaseResponse<VmShareConf>> fetchShareConf(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
    }
    
    private ShareApi() {
        
    }
}
