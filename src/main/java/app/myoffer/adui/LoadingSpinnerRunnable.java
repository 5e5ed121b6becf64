/*
 * Starts the endless rotation of a LoadingIndicator's image. LoadingIndicator posts this runnable
 * from its constructor.
 */
package app.myoffer.adui;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public final class LoadingSpinnerRunnable implements Runnable {
    public final LoadingIndicator holder;

    public LoadingSpinnerRunnable(LoadingIndicator holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // endless full turn around the view's centre
        RotateAnimation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        // 1000 ms per turn with a linear interpolator gives a steady 360 degrees per second.
        rotate.setDuration(1000L);
        rotate.setInterpolator(new LinearInterpolator());
        // -1 is Animation.INFINITE, so the rotation keeps going until removeIndicator clears it.
        rotate.setRepeatCount(-1);
        LoadingIndicator.getIndicator(this.holder).startAnimation(rotate);
    }
}
