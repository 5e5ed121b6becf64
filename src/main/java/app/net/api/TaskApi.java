/*
 * Client for the task and reward endpoints of the game backend: daily tasks, newcomer tasks, task
 * states, progress reports, reward claims and share actions. Every public method follows the same
 * path. It gets a TaskService proxy from ServiceFactory, builds the absolute URL with gameUrl,
 * attaches CommonParams as headers plus a per-call parameter map, and composes
 * RxSchedulers.ioToMainTransformer. Methods that return a model unwrap it with ResponseMapper.
 * claimTaskReward, reportReadTask, shareToCircle and shareToFriend instead return the raw
 * BaseResponse, so the caller inspects the envelope.
 */
package app.net.api;

import app.net.callback2.CommonParams;
import app.net.client.RequestParams;
import app.net.client.ResponseMapper;
import app.net.client.ServiceFactory;
import app.ui.RxSchedulers;

import com.android.base.net.BaseResponse;
import com.meltezo.walk.application.App;
import com.meltezo.walk.remote.model.VmDailyTask;
import com.meltezo.walk.remote.model.VmGold;
import com.meltezo.walk.remote.model.VmTaskStates;
import com.meltezo.walk.remote.model.VmTasks;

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

public class TaskApi extends BaseApi {
    
    public static class Holder {
        public static final TaskApi instance = new TaskApi();
        
        public static TaskApi get() {
            return instance;
        }
    }
    
    public static TaskApi getInstance() {
        return TaskApi.Holder.get();
    }
    
    /**
     * Posts the reward id and multiplier as form fields with no range check here and returns the
     * VmGold payload. For example, addReward(5, 2) posts id=5 and multiple=2 to
     * dailyTask/addReward.
     */
    public Observable<VmGold> addReward(int id, int multiple) {
        TaskService service = ServiceFactory.obtain().getService(TaskService.class);
        String url = gameUrl("dailyTask/addReward");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("id", id)
                .put("multiple", multiple)
                .getParams();
        return service.addReward(url, header, body)
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * A GET with userId as a query parameter. ResponseMapper unwraps
     * BaseResponse<List<VmDailyTask>> into the list itself.
     */
    public Observable<List<VmDailyTask>> getDailyTasks() {
        TaskService service = ServiceFactory.obtain().getService(TaskService.class);
        String url = gameUrl("dailyTask/getTask");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("userId", App.userId())
                .getParams();
        return service.fetchDailyTasks(url, header, body)
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * Uses the task/ path rather than dailyTask/ and posts userId and taskId as form fields. The
     * BaseResponse comes back unchanged, so success is read from the envelope by the caller.
     */
    public Observable<BaseResponse> claimTaskReward(String taskId) {
        TaskService service = ServiceFactory.obtain().getService(TaskService.class);
        String url = gameUrl("task/taskReward");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("userId", App.userId())
                .put("taskId", taskId)
                .getParams();

        return service.claimReward(url, header, body)
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * Unlike getDailyTasks and getTaskStates, no userId is put into the query here. Any user
     * identity comes from the common headers, such as accessKey when one is stored.
     */
    public Observable<List<VmTasks.Task>> getTaskInfo() {
        return ServiceFactory.obtain().getService(TaskService.class)
                .fetchTaskInfo(gameUrl("task/taskInfo"), CommonParams.buildParams(), RequestParams.create().getParams())
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * Queries task/getTask with userId in the query string and returns the unwrapped VmTaskStates.
     */
    public Observable<VmTaskStates> getTaskStates() {
        TaskService service = ServiceFactory.obtain().getService(TaskService.class);
        String url = gameUrl("task/getTask");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("userId", App.userId())
                .getParams();
        return service.fetchTaskStates(url, header, body)
                .map(new ResponseMapper<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * Posts userId and taskId as form fields to report progress. Like claimTaskReward, it returns
     * the BaseResponse envelope unchanged.
     */
    public Observable<BaseResponse> reportReadTask(String taskId) {
        TaskService service = ServiceFactory.obtain().getService(TaskService.class);
        String url = gameUrl("task/reportReadTask");
        Map<String, Object> header = CommonParams.buildParams();
        Map<String, Object> body = RequestParams.create()
                .put("userId", App.userId())
                .put("taskId", taskId)
                .getParams();
        return service.reportReadTask(url, header, body)
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    /**
     * Both share calls are GETs that add no per-call fields of their own and return the raw
     * BaseResponse. They differ only in endpoint path.
     */
    public Observable<BaseResponse> shareToCircle() {
        return ServiceFactory.obtain().getService(TaskService.class)
                .shareToCircle(gameUrl("dailyTask/shareToCircle"), CommonParams.buildParams(), RequestParams.create().getParams())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    public Observable<BaseResponse> shareToFriend() {
        return ServiceFactory.obtain().getService(TaskService.class)
                .shareToFriend(gameUrl("dailyTask/shareToFriend"), CommonParams.buildParams(), RequestParams.create().getParams())
                .compose(RxSchedulers.ioToMainTransformer());
    }
    
    public interface TaskService {
        
        @FormUrlEncoded @POST // 增加获取的金币数
        Observable<BaseResponse<VmGold>> addReward(@Url String url, @HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> body);
        
        @GET // 获取每日任务
        Observable<BaseResponse<List<VmDailyTask>>> fetchDailyTasks(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
        
        @FormUrlEncoded @POST // 领取任务奖励
        Observable<BaseResponse> claimReward(@Url String url, @HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> body);

        @GET // 获取新人任务
        Observable<BaseResponse<List<VmTasks.Task>>> fetchTaskInfo(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);

        @GET // 获取任务状态
        Observable<BaseResponse<VmTaskStates>> fetchTaskStates(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
        
        @FormUrlEncoded @POST // 任务进度汇报
        Observable<BaseResponse> reportReadTask(@Url String url, @HeaderMap Map<String, Object> header, @FieldMap Map<String, Object> body);
        
        @GET // 分享到圈子
        Observable<BaseResponse> shareToCircle(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
    
        @GET // 分享给好友
        Observable<BaseResponse> shareToFriend(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> param);
    }
    
    private TaskApi() {
        
    }
    
}
