package app.ad;

import app.ad.listener.AdEventListener;

/**
 * No-op base so subclasses override only the ad events they need.
 */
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
}
