/*
 * Maps any throwable to an ApiException with a category code. HTTP errors become 401 or 1003 and
 * carry the host and path of the failed request. Business errors keep their own code, JSON and
 * parse failures become 1001, connection failures 1002, and anything else 1000. Each branch also
 * fills displayMessage.
 */
package app.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class ExceptionHandler {

    public static ApiException toApiException(Throwable throwable) {
        // 万能http异常
        if (throwable instanceof HttpException) {
            HttpException httpException = ((HttpException) throwable);
            String url = "";
            // Each step from response to raw response, request and URL is null-checked before use.
            // If any of them is null, the URL stays empty.
            if (null != httpException.response() &&
                    null != httpException.response().raw() &&
                    null != httpException.response().raw().request() &&
                    null != httpException.response().raw().request().url()) {
                try {
                    URL theUrl = new URL(httpException.response().raw().request().url().toString());
                    // Only host and path are kept, so host h with path /p gives "h/p", and scheme,
                    // port and query are dropped. A malformed URL leaves the empty string.
                    url = theUrl.getHost() + theUrl.getPath();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            ApiException exception;
            // Only status 401 keeps its own code; every other HTTP status maps to 1003.
            switch (httpException.code()) {
                case 401:
                    exception = new ApiException(throwable, 401);
                    break;
                default:
                    exception = new ApiException(throwable, 1003);
                    break;
            }
            exception.setReuqestUrl(url);
            exception.setDisplayMessage(throwable.getMessage());
            return exception;
        } else if (throwable instanceof BusinessException) {
            BusinessException businessException = (BusinessException) throwable;
            // The business code passes through unchanged, and the business exception itself
            // becomes the cause.
            ApiException apiException = new ApiException(throwable, businessException.getCode());
            if (businessException.getObject() instanceof String) {
                // A String business payload is stored as the request URL; a payload of any
                // other type is not used here.
                apiException.setReuqestUrl((String) businessException.getObject());
            }
            // Uses the overridden getMessage, so the stored business message is shown.
            apiException.setDisplayMessage(businessException.getMessage());
            return apiException;
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // Gson, org.json and Android parse failures share code 1001.
            ApiException exception = new ApiException(throwable, 1001);
            exception.setDisplayMessage(throwable.getMessage());
            return exception;
        } else if (throwable instanceof ConnectException) {//均视为网络错误
            // Only ConnectException maps to 1002. Other I/O failures, such as socket timeouts or
            // unknown hosts, fall through to 1000.
            ApiException exception = new ApiException(throwable, 1002);
            exception.setDisplayMessage(throwable.getMessage());
            return exception;
        } else {
            ApiException exception = new ApiException(throwable, 1000);
            exception.setDisplayMessage(throwable.getMessage());
            return exception;
        }
    }
}
