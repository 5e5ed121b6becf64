/*
 * Retrofit endpoint that streams a file from a full URL given per call, so the body is read from
 * the network rather than buffered in memory first.
 */
package app.foreground;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface DownloadApi {
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
