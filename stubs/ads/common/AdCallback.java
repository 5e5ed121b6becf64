// Stand-in for TopOn (AnyThink) SDK internal: the custom-adapter load callback type handed to
// network adapters, also named ads.sdk.core.common.AdCallback.
package ads.common;

public interface AdCallback {
}
