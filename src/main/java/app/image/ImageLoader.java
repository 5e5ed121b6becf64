/*
 * Static helpers that hand back a Glide RequestManager. Requests made through it follow the
 * lifecycle of the given Context or Fragment.
 */
package app.image;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide's request manager for a context or a fragment.
 */
public final class ImageLoader {
    @NonNull
    public static RequestManager withContext(@NonNull Context context){
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager withFragment(@NonNull Fragment fragment){
        return Glide.with(fragment);
    }
}
