/*
 * Runtime error carrying a numeric code, a display message, a request URL and an arbitrary
 * payload. The code is fixed at construction, and the other fields stay mutable through setters.
 */
package app.http.exception;

public class ApiException extends RuntimeException {
    public final int code;
    public String displayMessage;
    public String reuqestUrl;
    public Object mObject;

    public ApiException(int code, String displayMessage) {
        super(displayMessage);
        this.displayMessage = displayMessage;
        this.code = code;
        this.mObject = null;
    }

    /**
     * The message-only form uses code -1 and leaves the payload null.
     */
    public ApiException(String displayMessage) {
        super(displayMessage);
        this.displayMessage = displayMessage;
        this.code = -1;
    }

    /**
     * Wraps a cause. The superclass message then becomes the cause's toString(), while
     * displayMessage stays null until it is set.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    /**
     * The only constructor that fills code, display message and payload together.
     */
    public ApiException(int code, String displayMessage, Object object) {
        super(displayMessage);
        this.displayMessage = displayMessage;
        this.code = code;
        this.mObject = object;
    }

    public void handle() {

    }


    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public Object getObject() {
        return mObject;
    }

    public String getReuqestUrl() {
        return reuqestUrl;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setObject(Object mObject) {
        this.mObject = mObject;
    }

    public void setReuqestUrl(String reuqestUrl) {
        this.reuqestUrl = reuqestUrl;
    }
}
