/*
 * Drives loading, showing and playing of one ad format at one placement across every network
 * registered for that format in AdNetworkRegistry. load asks each network to load. show stores the
 * caller's listener, checks that some network has a campaign, then hands the listener, cast to the
 * format's listener type, to each network. play hands off to the first network that reports it can
 * play. Errors go through sendError, which needs the callback set by show, so an error raised by
 * load before any show reaches no listener.
 */
package app.ad.loader2;

import android.app.Activity;

import app.ad.listener3.AdListener;
import app.ad.listener.InteractiveListener;
import app.ad.listener.InterstitialImageListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardedListener;
import app.ad.constant.AdError2;
import app.ad.constant.AdFormat;
import app.ad.network.AdNetwork;
import app.ad.network.AdNetworkRegistry;

import java.util.List;

/**
 * 全量广告加载器
 */
public class AdLoader {

  /**
   * Listener from the last show call; its runtime type must match format for the casts in show and
   * sendError.
   */
  public Object callback;
  public AdFormat format;
  public String placementId;

  public AdLoader(AdFormat format, String placementId) {
    this.placementId = placementId;
    this.format = format;
  }

  public void load() {
    // Clears the placement's load state before any network starts loading.
    AdNetworkRegistry.setLoadState(placementId, false);
    List<AdNetwork> ads = AdNetworkRegistry.getNetworks(format);
    if (ads == null) {
      sendError(AdError2.LOAD_ERROR, format.name() + " loadAd failed");
    } else {
      for (AdNetwork ad : ads) {
        ad.loadAd(format, placementId);
      }
    }
  }

  public void show(Activity activity, Object cb) {
    callback = cb;
    AdNetworkRegistry.setShowState(placementId, false);

    List<AdNetwork> networks = AdNetworkRegistry.getNetworks(format);
    if (networks == null) {
      sendError(AdError2.INITIALIZE_FAILED, format.name() + " init failed");
    } else {
      boolean hasCampaign = false;
      for (AdNetwork ad : networks) {
        // One network with a campaign is enough to go on, so the loop stops at the first one
        // found.
        if (ad.hasCampaign(format)) {
          hasCampaign = true;
          break;
        }
      }
      if (!hasCampaign) {
        sendError(AdError2.CAMPAIGN_NO_FILL, format.name() + " is empty");
        return;
      }
      // do display
      for (AdNetwork ad : networks) {
        switch (format) {
          case rewarded:
            ad.showRewarded(activity, placementId, (RewardedListener) callback);
            break;
          case interstitial:
            ad.showInterstitial(activity, placementId, (InterstitialListener) callback);
            break;
          case interactive:
            ad.showInteractive(activity, placementId, (InteractiveListener) callback);
            break;
          case interstitialimage:
            ad.showInterstitialImage(activity, placementId, (InterstitialImageListener) callback);
            break;
          default:
            break;
        }
      }
    }
  }

  public void play(final Activity activity, String adTag) {
    if (adTag == null) {
      adTag = "";
    }
    List<AdNetwork> networks = AdNetworkRegistry.getNetworks(format);
    if (networks == null) return;
    for (AdNetwork ad : networks) {
      // Only the first network that can play is used; later ones are skipped even if they could
      // also play.
      if (ad.canPlay(format, placementId)) {
        ad.play(format, activity, placementId, adTag);
        break;
      }
    }
  }

  public final void sendError(AdError2 error, String errorMsg) {
    if (callback == null) return;
    switch (format) {
      case rewarded:
      case interstitial:
      case interstitialimage:
        ((AdListener) callback).onSdkError(error, errorMsg);
        break;
      case interactive:
        ((InteractiveListener) callback).onSdkError(error, errorMsg);
        break;
      default:
        break;
    }
  }


}
