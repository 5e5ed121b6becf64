/*
 * Callbacks for a splash ad's display, click, skip, timeout and error message.
 */
package app.ad.listener;

public interface SplashListener {

    void onAdShow();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();

    void onError(String errorMsg);

}
