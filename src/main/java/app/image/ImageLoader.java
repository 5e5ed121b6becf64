package app.image;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Casts Glide's request manager to ImageRequests, so this only works if the Glide setup produces
 * that type. Otherwise these calls throw ClassCastException.
 */
public final class ImageLoader {
    @NonNull
    public static ImageRequests withContext(@NonNull Context context){
        return (ImageRequests) Glide.with(context);
    }

    @NonNull
    public static ImageRequests withFragment(@NonNull Fragment fragment){
        return (ImageRequests) Glide.with(fragment);
    }
}
