// Stand-in for TopOn (AnyThink) SDK internal: the base listener of its house ads (MyOffer).
package adsdk.core.myoffer.network.base;

import com.anythink.network.myoffer.MyOfferError;

public interface MyOfferAdListener {

    void onAdLoaded();

    void onAdLoadFailed(MyOfferError error);

    void onAdShow();

    void onAdClosed();

    void onAdClick();
}
