package app.ad.listener;

/**
 * InterstitialImage callbacks of the network registry (app.ad.loader2.AdLoader).
 */
public interface InterstitialImageListener extends app.ad.listener3.AdListener {
}
