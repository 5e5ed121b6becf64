/*
 * Maps an ApiException code to a side effect and tells the caller whether the error was consumed.
 * Codes 1000 to 1003 show a toast through ToastUtil.showOnce and count as handled. Code 401 clears
 * the stored access key and posts the OTHER_DEVICE_LOGIN event. Any other code is left untouched.
 */
package app.net.callback2;

import app.helper.EventBusUtil;
import app.http.exception.ApiException;
import app.ui.ToastUtil;

import com.meltezo.walk.application.App;

public class ApiErrorHandler {

    /**
     * 错误处理
     *
     * @param ex 错误
     * @return 是否已自行处理 true 不再向外抛出错误, false 继续向外传递错误
     */
    public static boolean handleApiError(ApiException ex) {
        switch (ex.getCode()) {
            case 1001:
            case 1003:
                ToastUtil.showOnce("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                return true;
            case 1002:
                ToastUtil.showOnce("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
                return true;
            case 1000:
                ToastUtil.showOnce("\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                return true;
            case 401: // 被踢下线，清空信息
                App.user().withAccessKey("");
                EventBusUtil.postEvent("OTHER_DEVICE_LOGIN");
                // Returning false after the cleanup means the 401 error still counts as unhandled
                // and keeps propagating.
                return false;
        }
        //没有处理
        return false;
    }
}
