// Stand-in for BXM (变现猫) SDK com.bianxianmao.sdk.BDAdvanceButtonListener.
package com.bianxianmao.sdk;

public interface BDAdvanceButtonListener {
    void onAdError(String message);

    void onAdClick();

    void onAdViewRemove();
}
