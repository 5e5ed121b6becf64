/*
 * Connects OfferHandler start and end notifications to MyOfferAdActivity through its static
 * helpers. onStart calls straight through, while onEnd moves its last step onto the UI thread.
 */
package app.myoffer.adui;

import app.myoffer.handler.OfferHandler;

import com.anythink.myoffer.ui.MyOfferAdActivity;

public final class ActivityStateListener implements OfferHandler.StateListener {
    public final MyOfferAdActivity activity;

    public ActivityStateListener(MyOfferAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // onStart passes true to f and onEnd passes false, so the two callbacks give opposite
        // values to the same helper.
        MyOfferAdActivity.f(this.activity, true);

        // When s returns null only o is skipped; t still runs.
        if (MyOfferAdActivity.s(this.activity) != null) {
            MyOfferAdActivity.s(this.activity).o();
        }

        MyOfferAdActivity.t(this.activity);
    }

    @Override
    public final void onEnd() {
        MyOfferAdActivity.f(this.activity, false);

        // u is posted rather than called, so it runs on the UI thread after onEnd has returned,
        // whatever thread onEnd came from.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyOfferAdActivity.u(ActivityStateListener.this.activity);

            }
        });
    }
}
