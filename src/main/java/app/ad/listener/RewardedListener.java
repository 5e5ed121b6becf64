package app.ad.listener;

/**
 * Rewarded callbacks of the network registry (app.ad.loader2.AdLoader).
 */
public interface RewardedListener extends app.ad.listener3.AdListener {
}
