package app.helper;

import android.animation.TimeInterpolator;

public class BounceInterpolator implements TimeInterpolator {


    // The input is stretched over six units: a sine rise in the first third, then a squared sine bump.
    @Override
    public float getInterpolation(float input) {
        // Maps input 0..1 to x 0..6. For x in [0,2) a sine goes 0 to 1 to 0; for x in [2,6) the
        // squared sine gives a second hump. For input 1, x is 6, which falls outside both ranges
        // and returns 0.
        float x = input * 6.0f;
        float x1 = 0.6666666f;
        float period = 6;
        float offset = 0;

        if (x >= offset && x < (1 - x1) * period) {
            float width = period * 0.33333334f;
            return (float) (Math.sin(3.1416f / width * (x - width / 2.0f - offset)) * 0.5 + 0.5);
        } if (x >= (1 - x1) * period && x < period) {
            return (float) Math.pow(Math.sin(3.1416f / (x1 * period) * (x - 2.6666667f * period / 2.0f - offset)) * 0.5 + 0.5, 2.0);
        } else {
            return 0;
        }
    }

}
