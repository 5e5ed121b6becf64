/*
 * Renders a share card and sends it to social apps. loadShareImage sets the card background,
 * switches the view to software rendering and creates a 180 by 180 image file from the share URL
 * built by VmShareConf. It then loads that file as a bitmap; once the bitmap is ready, it is
 * placed in the card and the whole view is captured into a bitmap for the callback. The three
 * share methods turn such a bitmap into a URI and pass it to ShareUtils.
 */
package app.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.check.Consumer;
import app.image.ImageLoader;
import app.ui.ImageUtils;
import app.ui.ShareUtils;

import com.android.base.application.BaseApp;
import com.android.base.controller.BaseFragment;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltezo.walk.R;
import com.meltezo.walk.remote.model.VmShareConf;

import java.io.File;

public class ShareImageHelper {


    public static long loadedAt = 0L;

    public static void loadShareImage(View view, String url, Consumer<Bitmap> callback) {
        view.findViewById(R.id.img)
                .setBackgroundResource(R.drawable.shape_dialog_background_2);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ImageView imageView = view.findViewById(R.id.share_img);
        String shareUrl = VmShareConf.buildShareUrl(url);
        String imagePath = ImageUtils.createImage(shareUrl, 180, 180);
        File imageFile = new File(imagePath);
        ImageLoader.withContext(BaseApp.instance())
                .asBitmap()
                .load(imageFile)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        // The capture runs only after the image is set, so the shared bitmap
                        // includes it; with no callback, the card is only displayed.
                        if (callback != null) {
                            callback.accept(app.helper.ImageLoader.captureView(view));
                        }
                    }
                });
    }

    public static void shareToWeChat(BaseFragment fragment, Bitmap bitmap) {
        ShareUtils.shareImageToWechat(fragment, ShareUtils.bitmapToUri(bitmap));
    }

    public static void shareToMoments(BaseFragment fragment, Bitmap bitmap) {
        ShareUtils.shareImageToTimeline(fragment, ShareUtils.bitmapToUri(bitmap));
    }

    public static void shareToQq(BaseFragment fragment, Bitmap bitmap) {
        ShareUtils.shareImageToQq(fragment, ShareUtils.bitmapToUri(bitmap));
    }
}
