// Stand-in for TopOn (AnyThink) com.anythink.core.api.AdError; the code also calls it
// b.b.b.c.f_2, app.mediation.base.model.AdError2, ads.common.AdError2, app.sdk.core.common.AdError.
package lib.topon.core.common;

public class AdError2 {

    private final String code;
    private final String message;

    public AdError2(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
