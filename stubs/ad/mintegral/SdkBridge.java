// Stand-in for Mintegral's internal native bridge (ad.mintegral.SdkBridge), whose library is
// absent here. Its transform is not written: the string is handed back as it is, so nothing that
// the SDK hides is turned into plain text.
package ad.mintegral;

final class SdkBridge {

    private SdkBridge() {
    }

    static String transform(String value, String key) {
        return value;
    }
}
