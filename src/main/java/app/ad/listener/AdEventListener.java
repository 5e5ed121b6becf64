/*
 * Callbacks for a shown ad's display, close, render failure, view clicks and status changes.
 */
package app.ad.listener;

import android.view.View;

public interface AdEventListener {

    void onAdShow();

    void onAdClose();

    void onRenderFail();

    void onAdClick(View view);

    void onADStatusChanged();

}
