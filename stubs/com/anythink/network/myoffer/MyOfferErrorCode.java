// Stand-in for TopOn (AnyThink) SDK internal: com.anythink.network.myoffer.MyOfferErrorCode.
package com.anythink.network.myoffer;

public class MyOfferErrorCode {

    public static MyOfferError get(String code, String desc) {
        return new MyOfferError(code, desc);
    }
}
