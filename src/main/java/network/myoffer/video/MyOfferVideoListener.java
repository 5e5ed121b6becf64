/*
 * Video playback callbacks added to the base listener: start, end and show failure.
 */
package network.myoffer.video;

import adsdk.core.myoffer.network.base.MyOfferAdListener;

import com.anythink.network.myoffer.MyOfferError;

public interface MyOfferVideoListener extends MyOfferAdListener {
    void onVideoAdPlayStart();
    void onVideoAdPlayEnd();
    void onVideoShowFailed(MyOfferError error);
}
