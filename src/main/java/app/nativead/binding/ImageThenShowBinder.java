/*
 * Applies an image load result to one ad image view. On success the bitmap is set first and the
 * view then made visible. On failure the view is set GONE, freeing its layout space.
 */
package app.nativead.binding;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.nativead.views.RoundImageView;

import nativead.loader.ImageLoader;

public final class ImageThenShowBinder implements ImageLoader.ImageLoadListener {
    public final RoundImageView imageView;

    public ImageThenShowBinder(AdBinder binder, RoundImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadFailed() {
        this.imageView.setVisibility(View.GONE);
    }
}
