// Stand-in for TopOn (AnyThink) SDK internal: ErrorCode.getErrorCode(code, platformCode, platformMsg).
package ads.error;

import lib.topon.core.common.AdError2;

public class AdErrorFactory {

    public static AdError2 createError(String code, String platformCode, String platformMessage) {
        return new AdError2(code, platformCode, platformMessage);
    }
}
