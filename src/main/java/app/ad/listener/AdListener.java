/*
 * Callbacks for an ad's readiness, failure reason, display, closing, clicks and render failure.
 */
package app.ad.listener;

public interface AdListener {

    void onAdFail(String reason);

    void onAdReady();

    void onAdShow();

    void onADClosed();

    void onAdClick();

    void onRenderFail();
}
