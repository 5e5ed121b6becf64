/*
 * Generic envelope that Gson fills from a server reply: a numeric code, a message, and a payload
 * of type VM read from the key result, or from data or info when one of those appears instead.
 */
package com.meltezo.adsdkgroup.loader.convert;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<VM> {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName(value = "result", alternate = {"data", "info"})
    public VM result;

    /**
     * Accepts six codes: 0, 200, 1000, 1001, 20018 and 60003. Every other value, including
     * FAILD_COIN_IS_INADEQUATE, counts as a failure.
     */
    public boolean isSuccess() {
        return code == SUCCESSFUL
                || SUCCESSFUL_TIMES_TAMP == code
                || SUCCESSFUL_WX_MOBILE_NOT_BIND == code
                || SUCCESSFUL_ANONYMOUS_ONE == code
                || SUCCESSFUL_ANONYMOUS_TWO == code
                || HTTP_SUCCESS == code;
    }

    public static final int SUCCESSFUL_TIMES_TAMP = 60003;
    public static final int SUCCESSFUL_WX_MOBILE_NOT_BIND = 20018;
    public static final int FAILD_COIN_IS_INADEQUATE = 50000;
    public static final int SUCCESSFUL = 0;

    public static final int HTTP_SUCCESS = 200;

    public static final int SUCCESSFUL_ANONYMOUS_ONE = 1000;
    public static final int SUCCESSFUL_ANONYMOUS_TWO = 1001;

}
