// Stand-in for TopOn (AnyThink) SDK internal: the native ad data that networks fill
// (com.anythink.nativead.unitgroup.api.CustomNativeAd), also named app.sdk.nativead.model.NativeAdView.
package nativead.view;

public abstract class NativeAdView {
}
