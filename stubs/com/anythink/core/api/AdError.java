// Stand-in for TopOn (AnyThink) com.anythink.core.api.AdError; the code also calls it
// b.b.b.c.f_2, app.mediation.base.model.AdError2, ads.common.AdError2, app.sdk.core.common.AdError,
// ads.error.AdError2, sdk.core.ads.common.AdError2 and ads.sdk.core.common.AdError2.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String platformCode;
    private final String platformMessage;

    public AdError(String code, String message) {
        this(code, "", message);
    }

    public AdError(String code, String platformCode, String platformMessage) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMessage = platformMessage;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return platformMessage;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMessage() {
        return platformMessage;
    }

    public String getFullMessage() {
        return "code:[" + code + "] platformCode:[" + platformCode + "] platformMSG:[" + platformMessage + "]";
    }
}
