// Stand-in for Tuia (推啊) SDK com.lechuan.midunovel.view.FoxListener.
package com.lechuan.midunovel.view;

public interface FoxListener {
    void onReceiveAd();

    void onFailedToReceiveAd();

    void onLoadFailed();

    void onAdExposure();

    void onAdClick();

    void onCloseClick();

    void onAdActivityClose(String data);
}
