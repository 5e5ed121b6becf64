package com.meltezo.adsdkgroup.view.jsbridge;

/**
 * Handles a message that the page sends to the app; the reply goes back through the function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
