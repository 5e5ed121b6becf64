/*
 * Static helpers that start endless view animations and cancel groups of animators; each start
 * method returns its animator so the caller can later hand it to cancelAll.
 */
package app.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {

    /**
     * A null array and null entries are skipped, so callers may pass animators that were never
     * started.
     */
    public static void cancelAll(Animator ... animators) {
        if (animators != null) {
            for (Animator animator : animators) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }

    public static Animator startRotation(View rotatedView) {
        if (rotatedView == null) {
            return null;
        }
        // With a single target value, the animator runs from the view's current rotation to 360
        // degrees, one pass every 5 seconds at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rotatedView, "rotation", 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(5000);
        animator.start();
        return animator;
    }

    public static Animator startFloating(View floatingView) {
        if (floatingView == null) {
            return null;
        }
        // Moves the view between 12 px above and 12 px below its resting position in each 2.2 s
        // cycle, shaped by the custom BounceInterpolator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(floatingView, "translationY", -12, 12);
        animator.setInterpolator(new BounceInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2200);
        animator.start();
        return animator;
    }


}
