/*
 * Cancels a CountDownTimer, doing nothing when it is null.
 */
package app.helper;

import android.os.CountDownTimer;

public class TimerUtils {

    public static void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }
}
