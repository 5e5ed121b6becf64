/*
 * Shows a spinning image. Construction loads the core_loading drawable by name, chooses a layer
 * type and starts an endless rotation, so the view spins as soon as it is created.
 */
package com.anythink.core.activity.loading;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import ads.mediation.ResourceHelper;

public final class LoadingImageView extends ImageView {

    public LoadingImageView(Context context) {
        super(context);
        setupView();
    }

    public final void startLoading() {
        spin(this);
    }

    /**
     * Turns the view once around its center (0.5, 0.5 relative to itself) every 1000 ms, at even
     * speed because of the linear interpolator, and repeats without end. It is static, so any View
     * can be spun this way.
     */
    public static void spin(View iv) {
        Animation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(interpolator);
        anim.setDuration(1000);
        iv.startAnimation(anim);
    }

    /**
     * Uses a hardware layer from API 19 up and a software layer below that. An exception from
     * setLayerType is swallowed, so the animation still starts.
     */
    public final void setupView() {
        setImageDrawable(getResources().getDrawable(ResourceHelper.getResourceId(getContext(), "core_loading", "drawable")));
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {

        }
        startLoading();
    }

}
