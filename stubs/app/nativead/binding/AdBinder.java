// Stand-in for TopOn (AnyThink) SDK internal: the MyOffer native/banner view that creates the
// image binders and the layout scaler of app.nativead.binding (they only take it as their owner).
package app.nativead.binding;

public class AdBinder {
}
