// Stand-in for TopOn (AnyThink) MyOffer internal: the loader of an offer's resources (its video
// and icon) into the ResourceCache, reporting to a LoadListener on the main thread.
package app.track;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.myoffer.model.OfferInfo;
import com.anythink.network.myoffer.MyOfferError;
import com.anythink.network.myoffer.MyOfferErrorCode;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class LoadCallback {

    public interface LoadListener {
        void onAdLoaded();

        void onAdLoadFailed(MyOfferError error);
    }

    private final boolean skipCached;
    private final long timeout;

    // skipCached: resources already in the cache are not fetched again
    public LoadCallback(boolean skipCached, long timeout) {
        this.skipCached = skipCached;
        this.timeout = timeout;
    }

    public void load(final OfferInfo offer, final LoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String failed = null;
                for (String url : new String[]{offer.getVideoUrl(), offer.getIconUrl()}) {
                    if (!TextUtils.isEmpty(url) && !fetch(url)) {
                        failed = url;
                        break;
                    }
                }
                final MyOfferError error = failed == null ? null : MyOfferErrorCode.get("30003", "Resource download failed: " + failed);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            listener.onAdLoaded();
                        } else {
                            listener.onAdLoadFailed(error);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean fetch(String url) {
        InputStream cached = skipCached ? ResourceCache.getInstance().getCachedStream(url) : null;
        try {
            if (cached != null) {
                cached.close();
                return true;
            }
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout((int) timeout);
            connection.setReadTimeout((int) timeout);
            try (InputStream in = connection.getInputStream()) {
                return ResourceCache.getInstance().writeToCache(url, in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
