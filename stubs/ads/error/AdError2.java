// Stand-in for TopOn (AnyThink) SDK internal: the mediation's error (com.anythink.core.api.AdError),
// the one class behind ads.common.AdError2, sdk.core.ads.common.AdError2,
// ads.sdk.core.common.AdError2 and app.sdk.core.common.AdError.
package ads.error;

public class AdError2 {

    private final String code;
    private final String platformCode;
    private final String platformMessage;

    public AdError2(String code, String platformCode, String platformMessage) {
        this.code = code;
        this.platformCode = platformCode;
        this.platformMessage = platformMessage;
    }

    public String getCode() {
        return code;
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
