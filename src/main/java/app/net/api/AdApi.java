/*
 * Reports an ad event to the game backend. reportAd gets the AdService proxy from ServiceFactory
 * and builds the full URL with gameUrl. It sends CommonParams as headers and the ad id and
 * daily-task flag as a form body, then returns the BaseResponse without unwrapping it. The single
 * instance lives in Holder and is reached through getInstance.
 */
package app.net.api;

import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ServiceFactory;
import app.ui.RxSchedulers;

import com.android.base.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public class AdApi extends BaseApi {

    public static AdApi getInstance() {
        return Holder.get();
    }

    /**
     * Posts adId and dailyTask as form fields. No ResponseMapper is applied, so the caller gets
     * the whole BaseResponse envelope rather than a payload.
     */
    public Observable<BaseResponse> reportAd(int id, boolean dailyTask) {
        AdService service = ServiceFactory.obtain().getService(AdService.class);
        String url = gameUrl("ad/reportAd");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("adId", id)
                .put("dailyTask", dailyTask)
                .getParams();
        return service.reportAd(url, header, body)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public interface AdService {

        @FormUrlEncoded @POST // 广告汇报
        Observable<BaseResponse> reportAd(
                @Url String url,
                @HeaderMap Map<String, Object> header,
                @FieldMap Map<String, Object> body
        );
    }

    /**
     * The JVM loads Holder on first access, so its class initialiser creates the one instance
     * lazily and without explicit locking.
     */
    public static class Holder {
        public static final AdApi instance = new AdApi();

        public static AdApi get() {
            return instance;
        }
    }

    private AdApi() {

    }
}
