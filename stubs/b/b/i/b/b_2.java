// Stand-in for TopOn (AnyThink) com.anythink.splashad.api.ATSplashAdListener, under the name the code uses.
package b.b.i.b;

import lib.topon.core.common.ATAdInfo;
import lib.topon.core.common.AdError2;

public interface b_2 {
    void onAdLoaded();

    void onNoAdError(AdError2 adError);

    void onAdShow(ATAdInfo adInfo);

    void onAdClick(ATAdInfo adInfo);

    void onAdDismiss(ATAdInfo adInfo);

    void onAdTick(long millisUntilFinished);
}
