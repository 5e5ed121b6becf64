// Stand-in for TopOn (AnyThink) SDK internal: the SDK's constants, here its bidding settings.
package sdk.core.ads.common;

public class Constants {
    // bid timeout in ms and the currency the bids are in
    public static final String BID_CONFIG = "{\"timeout\":5000,\"currency\":\"USD\"}";
}
