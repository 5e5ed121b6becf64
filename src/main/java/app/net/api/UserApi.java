/*
 * Client for user identity and account endpoints: user info, account info, registration, WeChat
 * bind or login, invitation completion and location upload. Most calls build an absolute URL,
 * using url for bp/user paths and gameUrl for game paths, and send CommonParams as headers. They
 * unwrap the payload with ResponseMapper before composing RxSchedulers.ioToMainTransformer.
 * registerUser and bindOrLoginByWechat share one service method and both yield a VmAccessKey.
 * uploadLbs differs: it uses a relative POST path and returns its body without the BaseResponse
 * envelope.
 */
package app.net.api;

import app.location.LocationInfo;
import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ResponseMapper;
import app.ui.BlackBoxUtil;
import common.base.core.util.LocationManager;
import app.ui.RxSchedulers;

import com.android.base.application.BaseApp;
import com.android.base.net.BaseResponse;
import com.meltezo.walk.application.App;
import com.meltezo.walk.remote.model.VmAccessKey;
import com.meltezo.walk.remote.model.VmAccount;
import com.meltezo.walk.remote.model.VmResultBoolean;
import com.meltezo.walk.remote.model.VmUserInfo;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class UserApi extends BaseApi {

    public static class Holder {
        public static final UserApi instance = new UserApi();
    }

    public static UserApi getInstance() {
        return UserApi.Holder.instance;
    }

    public Observable<VmUserInfo> getUserInfo() {
        return createService(UserService.class).fetchUserInfo(url("bp/user/info"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<VmAccount> getAccountInfo() {
        return createService(UserService.class).fetchAccount(gameUrl("account/accountInfo"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Registration reuses requestAccessKey as a GET to bp/user/register with no extra query fields
     * of its own.
     */
    public Observable<VmAccessKey> registerUser() {
        return createService(UserService.class).requestAccessKey(url("bp/user/register"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<VmAccessKey> bindOrLoginByWechat(String wechatCode) {
        UserService service = createService(UserService.class);
        String url = url("bp/user/bindOrLoginByWechat");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("authCode", wechatCode)
                .put("wechatId", BaseApp.instance().getWechatId())
                .put("blackBox", BlackBoxUtil.getBlackBox(BaseApp.instance()))
                .getParams();
        return service.requestAccessKey(url, header, body)
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * The invite code is sent under the key masterId. doOnNext runs ResponseMapper.apply on each
     * response only for its side effect and discards the mapped value, so subscribers still
     * receive the raw BaseResponse. An exception thrown by apply reaches them as onError instead.
     */
    public Observable<BaseResponse> finishInvite(String inviteCode) {
        UserService service = createService(UserService.class);
        String url = gameUrl("invite/finishInvite");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("masterId", inviteCode)
                .getParams();
        return service.finishInvite(url, header, body)
                .doOnNext(new ResponseMapper()::apply)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * The city fields come from the cached LocationInfo in LocationManager, not from the passed
     * coordinates. The coordinates are sent twice: (31.23, 121.47) yields lat=31.23,
     * latitude=31.23, lon=121.47 and longitude=121.47.
     */
    public Observable<VmResultBoolean> uploadLbs(double lat, double lon) {
        LocationInfo address = LocationManager.getInstance().getLocationInfo();
        UserService service = createService(UserService.class);
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("lat", lat)
                .put("lon", lon)
                .put("userId", App.userId())
                .put("latitude", lat)
                .put("longitude", lon)
                .put("province", address.province)
                .put("city", address.city)
                .put("cityCode", address.cityCode)
                .put("district", address.district)
                .put("adcode", address.adcode)
                .getParams();
        // No URL is passed because uploadLbs carries a relative path in @POST. Retrofit resolves
        // that path against the base URL of the Retrofit instance behind ServiceFactory, not
        // against HostUrlProvider. The result is used directly with no ResponseMapper.
        return service.uploadLbs(header, body)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public interface UserService {
        @GET // 获取userInfo
        Observable<BaseResponse<VmUserInfo>> fetchUserInfo(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);

        @GET // 获取AccountInfo
        Observable<BaseResponse<VmAccount>> fetchAccount(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
    
        @FormUrlEncoded @POST // 完成邀请
        Observable<BaseResponse> finishInvite(@Url String url, @HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> body);
    
        @GET // 注册接口
        Observable<BaseResponse<VmAccessKey>> requestAccessKey(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);

        @FormUrlEncoded @POST("bp/user/uploadLbs/client") // 上传定位信息
        Observable<VmResultBoolean> uploadLbs(@HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> body);

    }

    private UserApi() {

    }
}
