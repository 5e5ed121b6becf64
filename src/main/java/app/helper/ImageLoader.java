/*
 * Wraps the app's Glide entry points to load images by URL from a context or a fragment. Drawable
 * loads get full disk caching, and animation can be turned off per call. It also renders a view
 * into a bitmap.
 */
package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.AdViewUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageLoader {

    public static void loadBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        // A null context returns without loading. This bitmap path does not get the disk-cache
        // options that the drawable loads apply.
        if (context == null) return;
        app.image.ImageLoader.withContext(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    public static RequestBuilder<Drawable> load(Context context, String url) {
        return applyDiskCache(app.image.ImageLoader.withContext(context)
                .load(url));
    }

    public static RequestBuilder<Drawable> load(Fragment fragment, String url) {
        return applyDiskCache(app.image.ImageLoader.withFragment(fragment)
                .load(url));
    }

    /**
     * ALL stores both the original downloaded data and the decoded, transformed resource in the
     * disk cache.
     */
    public static RequestBuilder<Drawable> applyDiskCache(RequestBuilder<Drawable> builder) {
        return builder
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadInto(Context context, String url, ImageView view, boolean isLoadGif) {
        RequestBuilder<Drawable> builder = load(context, url);
        // dontAnimate makes Glide decode a static image, so a GIF shows only a still frame unless
        // isLoadGif is true.
        if (!isLoadGif) {
            builder = builder.apply(new RequestOptions().dontAnimate());
        }
        builder.into(view);
    }

    public static void loadInto(Fragment fragment, String url, ImageView view, boolean isLoadGif) {
        // Returns without loading when the fragment is null, detached or has no activity.
        if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) return;
        RequestBuilder<Drawable> builder = load(fragment, url);
        if (!isLoadGif) {
            builder = builder.apply(new RequestOptions().dontAnimate());
        }
        builder.into(view);
    }

    public static Bitmap captureView(View origin) {
        // A null or unmeasured view yields null. Bitmap.createBitmap rejects a zero width or
        // height.
        if (null == origin || origin.getWidth() <= 0 || origin.getHeight() <= 0) {
            return null;
        }
        AdViewUtils.prepareForCapture(origin);
        // ARGB_4444 uses two bytes per pixel at reduced colour depth. For example, a 300x200 view
        // takes 120,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(), Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bitmap);
        // Between the prepare and restore calls, the view is laid out at the origin with its
        // current size and then drawn onto the bitmap's canvas.
        origin.layout(0, 0, origin.getWidth(), origin.getHeight());
        origin.draw(canvas);
        AdViewUtils.restoreAfterCapture(origin);
        return bitmap;
    }
}
