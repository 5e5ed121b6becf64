package com.meltezo.adsdkgroup.loader;

import com.meltezo.adsdkgroup.api.VmAd3rd;
import com.meltezo.adsdkgroup.api.VmApiGdt;
import com.meltezo.adsdkgroup.loader.convert.BaseResponse;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.task.AdConfig;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskConfig;
import com.meltezo.adsdkgroup.model.task.DownLoadWakeUpTask;
import com.meltezo.adsdkgroup.model.task.RewardMessage;
import com.meltezo.adsdkgroup.model.task.TaskWall;
import com.meltezo.adsdkgroup.model.task.TaskWallConfig;
import com.meltezo.adsdkgroup.model.task.TaskWallMsg;
import com.meltezo.adsdkgroup.model.task.VideoRewardConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

public interface SdkAdApiService {

    /**
     * 上报埋点
     *
     * @param url       url
     * @param mock
     * @param accessKey
     * @param data
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> adHit(
            @Url String url,
            @Field("appId") int mock,
            @Header("accessKey") String accessKey,
            @Field("data") String data);

    /**
     * @param url
     * @param ua
     */
    @GET
    Observable<Object> adTrack(@Url String url, @Header("User-Agent") String ua);

    /**
     * 获取IP地址
     *
     * @param url 接口地址
     */
    @GET
    Observable<VmIp> ip(@Url String url);

    /**
     * 第三方上报api
     *
     * @param url       url
     */
    @GET
    Observable<VmApiGdt> gdtApi(@Url String url);
    /**
     * 第三方的广告链接
     *
     * @param url       url
     * @param accessKey
     * @param parms
     */
    @FormUrlEncoded
    @POST
    Observable<VmAd3rd> ad3rd(
            @Url String url,
            @Header("accessKey") String accessKey,
            @FieldMap Map<String, Object> parms);

    /**
     * 获取广告配置
     *
     * @param urlParams
     * @param accessKey
     */
    @POST("/ap-gateway/ap/getConfig")
    @FormUrlEncoded
    Observable<BaseResponse<AdConfig>> config(@FieldMap Map<String, Object> urlParams, @Header("accessKey") String accessKey);

    /**
     * 获取广告
     *
     * @param urlParams
     * @param accessKey
     */
    @POST("/ap-gateway/ap/getAd")
    @FormUrlEncoded
    Observable<BaseResponse<AdEntity>> getAd(@FieldMap Map<String, Object> urlParams, @Header("accessKey") String accessKey);

    /**
     * @param urlParams
     * @param accessKey
     */
    @POST("/ap-gateway/ap/getConfigByName")
    @FormUrlEncoded
    Observable<BaseResponse<TaskWallMsg>> getConfigByName(@FieldMap Map<String, Object> urlParams, @Header("accessKey") String accessKey);

    /**
     * 广告奖励
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<RewardMessage>> reward(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);

    /**
     * 视频广告配置
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<VideoRewardConfig>> videoRewardConfig(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);

    /**
     * 应用下载配置
     *
     * @param url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<AdDownLoadTaskConfig>> gateway(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);

    /**
     * 移除拉活任务
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> removeDownLoadWakeUp(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);

    /**
     * 获取下载包数据
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<DownLoadWakeUpTask> getDownLoadWakeUp(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);


    /**
     * 获取任务墙数据
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<TaskWall>> getTaskWallData(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);


    /**
     * 添加阅读任务奖励
     *
     * @param url       url
     * @param accessKey
     * @param urlParams
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> addReadTaskReward(
            @Url String url,
            @Header("accessKey") String accessKey,
            @FieldMap Map<String, Object> urlParams);
    /**
     * 添加任务墙红包
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> addTaskWallRedEnvelope(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);
    /**
     * 获取任务墙红包状态
     *
     * @param url       url
     * @param urlParams
     * @param accessKey
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<TaskWallConfig>> getTaskWallRedState(
            @Url String url,
            @FieldMap Map<String, Object> urlParams,
            @Header("accessKey") String accessKey);
}
