package app.net.callback;

/**
 * Answers a message that names no registered handler with an empty reply.
 */
public class DefaultResponseHandler implements ResponseHandler {
    @Override
    public void handle(String data, ResponseCallback function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
