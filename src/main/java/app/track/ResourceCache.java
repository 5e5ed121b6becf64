/*
 * Caches offer resources on disk in a DiskLruCache. One instance is built the first time the
 * holder class is used. CacheUtils hashes every key before each read and write, so callers pass
 * the raw key. writeToCache copies a stream into a new entry unless one already exists, and
 * getCachedStream returns an entry's stream. If the cache directory is empty or opening fails,
 * diskCache stays null, and these methods return false or null.
 */
package app.track;

import android.text.TextUtils;
import android.util.Log;

import ads.mediation.AdEnvironment;
import ads.mediation.AdLogger;
import app.config.AppSettingsManager;
import com.anythink.myoffer.model.OfferInfo;
import com.anythink.myoffer.model.c_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceCache {
    public static final String TAG = "c";
    public DiskLruCache diskCache;

    /**
     * The JVM creates INSTANCE when this holder is first used, so construction is lazy and happens
     * once without locking.
     */
    public static final class InstanceHolder {
        public static ResourceCache INSTANCE = new ResourceCache();

        public static ResourceCache getInstance() {
            return INSTANCE;
        }
    }

    public ResourceCache() {
        // The return value is ignored. The call runs before getCacheLimit reads the settings.
        AppSettingsManager.getInstance(AdEnvironment.getInstance().getContext());
        long cacheLimit = AppSettingsManager.getCacheLimit();
        if (this.diskCache == null) {
            String cacheDir = CacheUtils.getCacheDir();
            if (TextUtils.isEmpty(cacheDir)) {
                return;
            }
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                // cacheLimit is scaled by 1024 for the size cap, so a limit of 500 gives 512000.
                this.diskCache = DiskLruCache.open(new File(cacheDir), cacheLimit * 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static ResourceCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts a resource load for the offer through a new LoadCallback built from the flag and
     * offerRequest.g(). Results go to loadListener.
     */
    public static void loadResource(boolean loaderFlag, OfferInfo offerInfo, c_2 offerRequest, LoadCallback.LoadListener loadListener) {
        new LoadCallback(loaderFlag, offerRequest.g()).load(offerInfo, loadListener);
    }

    public static boolean isValid(OfferInfo offerInfo) {
        return CacheUtils.isValid(offerInfo);
    }

    public final boolean writeToCache(String key, InputStream inputStream) {
        // A null key or stream returns false before any disk work.
        if (key == null || inputStream == null) {
            return false;
        }
        String cacheDir = CacheUtils.getCacheDir();
        if (TextUtils.isEmpty(cacheDir)) {
            return false;
        }
        // Creates the directory again if it no longer exists, before writing.
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        DiskLruCache diskLruCache = this.diskCache;
        return diskLruCache != null && cacheToDiskLruCache(CacheUtils.hashKey(key), inputStream, diskLruCache);
    }

    // Succeeds also when the entry is already cached or no editor is available for it.
    private static boolean cacheToDiskLruCache(String key, InputStream inputStream, DiskLruCache diskLruCache) {
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try {
            // An existing entry is kept as it is. Its stream is closed at once, and the call
            // succeeds without reading inputStream.
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot != null) {
                snapshot.getInputStream().close();
            } else {
                editor = diskLruCache.edit(key);
                if (editor != null) {
                    outputStream = editor.newOutputStream(0);
                    // Copies in 2048-byte chunks until read returns -1, then commits the entry.
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    editor.commit();
                    outputStream.close();
                }
            }
            return true;
        } catch (Exception e) {
            AdLogger.logError(TAG, "writeToDiskLruCache - " + e);
            // On failure the open edit is aborted so the entry is not left half-written.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return false;
        } finally {
            // Runs after success and failure alike, closing the output stream again if one was
            // opened.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                Log.e("ZSR", "close OutputStream");
            } catch (IOException e) {
            }
        }
    }

    /**
     * Returns the entry's stream cast to FileInputStream. It returns null when the cache is
     * missing, the entry is absent, or any exception occurs, including a failed cast. The caller
     * closes the stream.
     */
    public final FileInputStream getCachedStream(String key) {
        try {
            DiskLruCache diskLruCache = this.diskCache;
            if (diskLruCache != null) {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(CacheUtils.hashKey(key));
                if (snapshot == null) {
                    return null;
                }
                InputStream inputStream = snapshot.getInputStream();
                if (inputStream == null) {
                    return null;
                }
                return (FileInputStream) inputStream;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
