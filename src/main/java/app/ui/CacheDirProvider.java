/*
 * Wraps an Android Context so callers can get its cache directory; forContext must set the context
 * before getCacheDir is called.
 */
package app.ui;

import android.content.Context;

import java.io.File;

public class CacheDirProvider {

    public Context context;

    public static CacheDirProvider forContext(Context context) {
        CacheDirProvider cacheDirProvider = new CacheDirProvider();
        cacheDirProvider.context = context;
        return cacheDirProvider;
    }

    public File getCacheDir() {
        return context.getCacheDir();
    }
}
