package com.android.base.net;

/**
 * Response envelope of the walk backend: {"code":0,"message":"ok","data":...}. A code of 0 is
 * success; ResponseMapper unwraps data or turns the code into a BusinessException.
 */
public class BaseResponse<T> {

    public static final int SUCCESSFUL = 0;

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESSFUL;
    }
}
