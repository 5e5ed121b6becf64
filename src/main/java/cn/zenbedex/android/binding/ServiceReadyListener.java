package cn.zenbedex.android.binding;

/**
 * Receives the result of EnvCollector.init: the ids, or the failure and its log.
 */
public interface ServiceReadyListener {

    void onReady(CollectResult result);
}
