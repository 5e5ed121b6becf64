// Stand-in for Kuaishou's (com.kwad.sdk.api) KsLoadManager: loads ads for a KsScene and answers on the
// main looper; no fill for a position id <= 0 or when -Dstub.ads.nofill names "ks".
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import standin.ads.AdStandIn;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    KsLoadManager() {
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, KsNativeAd::new)));
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, listener::onError, () -> listener.onFullScreenVideoAdLoad(ads(scene, t -> new KsFullScreenVideoAd())));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, listener::onError, () -> listener.onRewardVideoAdLoad(ads(scene, t -> new KsRewardVideoAd())));
    }

    private void load(KsScene scene, BiConsumer<Integer, String> onError, Runnable onLoad) {
        AdStandIn.post(() -> {
            if (AdStandIn.noFill("ks", scene.getPosId() > 0 ? String.valueOf(scene.getPosId()) : "")) {
                onError.accept(40003, "no fill for position " + scene.getPosId());
            } else {
                onLoad.run();
            }
        });
    }

    private <T> List<T> ads(KsScene scene, Function<String, T> create) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.getAdNum(); i++) {
            ads.add(create.apply("Kuaishou ad " + scene.getPosId() + "#" + (i + 1)));
        }
        return ads;
    }
}
