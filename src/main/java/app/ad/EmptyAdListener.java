/*
 * Gives every AdEventListener callback an empty body, so subclasses override only the events they
 * need.
 */
package app.ad;

import android.view.View;

import app.ad.listener.AdEventListener;

public class EmptyAdListener implements AdEventListener {
    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdClick(View view) {

    }

    @Override
    public void onRenderFail() {

    }
}
