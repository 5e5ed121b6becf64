/*
 * Callbacks for a video ad starting, pausing, resuming play and failing with a message.
 */
package app.ad.listener;

public interface VideoAdListener {

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoError(String errorMsg);

}
