// Stand-in for TopOn (AnyThink) SDK internal: ErrorCode.getErrorCode(code, platformCode, platformMsg).
package ads.error;

import com.anythink.core.api.AdError;

public class AdErrorFactory {

    public static AdError createError(String code, String platformCode, String platformMessage) {
        return new AdError(code, platformCode, platformMessage);
    }
}
