/*
 * Receives the outcome of a feed load: the loaded items or an error.
 */
package app.ad.listener3;

import app.ad.constant.AdError2;

import app.ad.model.AdItem;

import java.util.List;

/**
 * Feed实例的回调
 */
public interface FeedListener {

  void onAdLoad(List<AdItem> items);

  void onError(AdError2 errorType, String errorMsg);

}
