/*
 * Handles an image load result for a rounded image view. Success makes the view visible, then sets
 * the bitmap. Failure sets the view GONE, so it takes no layout space.
 */
package app.nativead.binding;

import android.graphics.Bitmap;
import android.view.View;

import com.anythink.nativead.views.RoundImageView;

import nativead.loader.ImageLoader;

public final class ShowThenImageRoundBinder implements ImageLoader.ImageLoadListener {
    public final RoundImageView imageView;

    public ShowThenImageRoundBinder(AdBinder binder, RoundImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadSuccess(Bitmap bitmap) {
        this.imageView.setVisibility(View.VISIBLE);
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed() {
        this.imageView.setVisibility(View.GONE);
    }
}
