/*
 * Shows an ad image sized to the screen width over a background whose gradient direction steps on
 * every timer tick. bindViews must run first, since loadImage reads imageView and start needs
 * rootView. Once the bitmap arrives, the image is laid out and the timer starts. The timer stops
 * itself when rootView is null. stop discards the timer, so a stopped view cannot be started
 * again.
 */
package app.ad;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AdViewUtils;
import app.helper.ColorPalette;
import app.helper.ImageLoader;
import app.helper.TimerUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltezo.walk.R;

public class SplashAdView {
    public View rootView;
    public ImageView imageView;
    public int frame;
    public CountDownTimer timer;
    /**
     * Successive ticks walk these eight entries in order, then repeat.
     */
    public Orientation[] orientations = {
            Orientation.TOP_BOTTOM,
            Orientation.TR_BL,
            Orientation.RIGHT_LEFT,
            Orientation.BL_TR,
            Orientation.BOTTOM_TOP,
            Orientation.BL_TR,
            Orientation.LEFT_RIGHT,
            Orientation.TL_BR
    };

    public SplashAdView() {
        // 每 125ms 旋转一次背景渐变方向
        timer = new CountDownTimer(Integer.MAX_VALUE, 125) {
            @Override
            public void onTick(long millisUntilFinished) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(10);
                gradientDrawable.setColors(new int[]{ColorPalette.cyan, ColorPalette.yellow, ColorPalette.magenta});
                // The ninth tick has frame 8, and 8 % 8 = 0, so it reuses TOP_BOTTOM.
                gradientDrawable.setOrientation(orientations[frame++ % 8]);
                if (rootView != null)
                    rootView.setBackground(gradientDrawable);
                else
                    stop();
            }

            @Override
            public void onFinish() {
            }
        };
        frame = 0;
    }

    public void loadImage(String url) {
        ImageLoader.loadBitmap(imageView.getContext(), url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = AdViewUtils.getScreenWidth();
                // The height keeps the bitmap's aspect ratio: a 1000x500 bitmap on a 1080 px wide
                // screen gets 500*1080/1000 = 540 px. Multiplying before dividing avoids losing
                // integer precision.
                params.height = resource.getHeight() * params.width / resource.getWidth();
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(resource);

                start();
            }
        });
    }

    public SplashAdView bindViews(ViewGroup view) {
        rootView = view.findViewById(R.id.module_ad_drawer_root);
        imageView = (ImageView) view.findViewById(R.id.image);
        return this;
    }

    public void start() {
        if (timer != null && rootView != null) {
            timer.start();
        }
    }

    public void stop() {
        TimerUtils.cancelTimer(timer);
        timer = null;
    }
}
