// Stand-in for TopOn (AnyThink) SDK internal: com.anythink.network.myoffer.MyOfferError, the error
// of its house ads (MyOffer).
package com.anythink.network.myoffer;

public class MyOfferError {

    private final String code;
    private final String desc;

    public MyOfferError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String printStackTrace() {
        return "code[ " + code + " ],desc[ " + desc + " ]";
    }
}
