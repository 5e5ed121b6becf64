/*
 * Static pass-through that hands both strings to SdkBridge.transform and returns its result.
 */
package ad.mintegral;

public final class SdkProxy {
    public static String delegate(String first, String second) {
        return SdkBridge.transform(first, second);
    }
}
