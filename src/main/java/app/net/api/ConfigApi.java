/*
 * Fetches app-level configuration from the game backend: the remote config, the upgrade check and
 * a host-switch response. Each public method gets a ConfigService proxy and calls a GET endpoint
 * built with gameUrl, sending CommonParams as headers. It then unwraps the BaseResponse payload
 * with ResponseMapper and composes RxSchedulers.ioToMainTransformer.
 */
package app.net.api;

import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ResponseMapper;
import app.ui.RxSchedulers;

import com.android.base.helper.download.UpgradeConf;
import com.android.base.net.BaseResponse;
import com.meltezo.walk.remote.model.VmConfig;
import com.meltezo.walk.remote.model.VmNetSwitch;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 配置参数
 **/

public class ConfigApi extends BaseApi {
    
    /**
     * Holder's class initialiser creates the singleton the first time getInstance touches it.
     */
    public static class Holder {
        public static final ConfigApi instance = new ConfigApi();
    }
    
    public static ConfigApi getInstance() {
        return Holder.instance;
    }
    
    /**
     * The ResponseMapper step turns BaseResponse<VmConfig> into VmConfig, so subscribers see only
     * the payload.
     */
    public Observable<VmConfig> getConfig() {
        return createService(ConfigService.class).fetchConfig(gameUrl("config/getConfig"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    public Observable<UpgradeConf> checkUpgrade() {
        return createService(ConfigService.class).checkUpgrade(gameUrl("config/update"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * Returns only the unwrapped VmNetSwitch. Nothing in this class feeds it back into the host
     * used by url or gameUrl, so any switch has to be applied by the caller.
     */
    public Observable<VmNetSwitch> changeNetSwitch() {
        return createService(ConfigService.class).changeNetSwitch(gameUrl("config/change"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    public interface ConfigService {
    
        @GET // 拉取基础参数
        Observable<BaseResponse<VmConfig>> fetchConfig(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
    
        @GET // 检查更新
        Observable<BaseResponse<UpgradeConf>> checkUpgrade(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
    
        @GET // 换个域名试试
        Observable<BaseResponse<VmNetSwitch>> changeNetSwitch(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);

    }

    private ConfigApi() {

    }
}
