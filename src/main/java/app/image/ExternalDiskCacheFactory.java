/*
 * Gives Glide a disk LRU cache that lives on the root of external storage, or in a subfolder of it
 * named by diskCacheName. The directory is looked up through the getter each time the factory asks
 * for it, and diskCacheSize is passed through as the size limit.
 */
package app.image;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

public class ExternalDiskCacheFactory extends DiskLruCacheFactory {
    public ExternalDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override public File getCacheDirectory() {
                File externalCacheDir = Environment.getExternalStorageDirectory();
                // A null storage root yields a null directory, and the decision is left to
                // DiskLruCacheFactory.
                if (externalCacheDir == null) {
                    return null;
                }

                if (diskCacheName != null) {
                    return new File(externalCacheDir , diskCacheName);
                }

                return externalCacheDir;
            }
        }, diskCacheSize);
    }
}
