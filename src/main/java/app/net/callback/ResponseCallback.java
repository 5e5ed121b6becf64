package app.net.callback;

/**
 * The answer to a bridge message, passed back to the side that sent it.
 */
public interface ResponseCallback {
    void onCallBack(String data);
}
