package app.net.callback;

/**
 * Native handler of a message the page sends over the JS bridge.
 */
public interface ResponseHandler {
    void handle(String data, ResponseCallback function);
}
