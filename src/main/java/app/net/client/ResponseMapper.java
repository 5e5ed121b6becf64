package app.net.client;

import app.http.exception.BusinessException;

import com.android.base.net.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps a BaseResponse to its data; a failing code becomes a BusinessException, which
 * ExceptionHandler turns into an ApiException with the same code (401 sends the user back to Login).
 */
public class ResponseMapper<T> implements Function<BaseResponse<T>, T> {

    @Override
    public T apply(BaseResponse<T> response) {
        if (!response.isSuccess()) {
            throw new BusinessException(response.code, response.message);
        }
        return response.data;
    }
}
