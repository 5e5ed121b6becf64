package app.ad.listener;

/**
 * Interstitial callbacks of the network registry (app.ad.loader2.AdLoader).
 */
public interface InterstitialListener extends app.ad.listener3.AdListener {
}
