/*
 * Runtime error with a mutable code, message and payload. The superclass message is left unset,
 * and getMessage returns the stored message instead.
 */
package app.http.exception;

public class BusinessException extends RuntimeException {

    public int mCode;

    public String mMessage;

    public Object mObject;

    /**
     * The two-argument form leaves the payload null.
     */
    public BusinessException(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public BusinessException(int code, String message, Object object) {
        this.mCode = code;
        this.mMessage = message;
        this.mObject = object;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Callers that use getMessage, such as ExceptionHandler, get the value set through the
     * constructor or setMessage.
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    public Object getObject() {
        return mObject;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setObject(Object object) {
        mObject = object;
    }
}
