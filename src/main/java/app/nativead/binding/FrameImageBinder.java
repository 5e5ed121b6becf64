/*
 * Applies an image load result to an ad image held in a frame. On success the frame is made
 * visible and the bitmap set on the inner image. On failure the whole frame is set GONE, so it
 * takes no layout space.
 */
package app.nativead.binding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.views.RoundImageView;

import nativead.loader.ImageLoader;

public final class FrameImageBinder implements ImageLoader.ImageLoadListener {
    public final FrameLayout containerView;
    public final RoundImageView imageView;

    public FrameImageBinder(AdBinder binder, FrameLayout containerView, RoundImageView imageView) {
        this.containerView = containerView;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap) {
        this.containerView.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed() {
        this.containerView.setVisibility(View.GONE);
    }
}
