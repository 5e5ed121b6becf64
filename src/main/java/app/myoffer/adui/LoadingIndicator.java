/*
 * Puts a square loading image in the middle of a container and takes it out again on request. The
 * constructor builds and attaches the ImageView, then posts LoadingSpinnerRunnable so that the
 * endless rotation starts from the view's queue. removeIndicator stops the rotation and detaches
 * the image.
 */
package app.myoffer.adui;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ads.mediation.ResourceHelper;

public final class LoadingIndicator {
    public ImageView indicator;
    public ViewGroup container;

    public LoadingIndicator(ViewGroup container) {
        this.container = container;
        this.indicator = new ImageView(this.container.getContext());
        // The id and the drawable are both looked up by name and type through ResourceHelper at
        // runtime.
        this.indicator.setId(ResourceHelper.getResourceId(this.container.getContext(), "myoffer_loading_id", "id"));
        this.indicator.setImageResource(ResourceHelper.getResourceId(this.container.getContext(), "myoffer_loading", "drawable"));
        // 50dp in pixels
        int d2p = (int) TypedValue.applyDimension(1, 50.0F, this.container.getResources().getDisplayMetrics());
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so on a screen with density 3.0 this is 150 px
        // each way. Rule 13 is RelativeLayout.CENTER_IN_PARENT, and it only applies inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(d2p, d2p);
        // centred in the parent
        params.addRule(13);
        this.container.addView(this.indicator, params);
        // Posting puts the animation start on the image's message queue, after addView has
        // attached it.
        this.indicator.post(new LoadingSpinnerRunnable(this));
    }

    /**
     * Static accessor that LoadingSpinnerRunnable uses to reach the image.
     */
    public static ImageView getIndicator(LoadingIndicator holder) {
        return holder.indicator;
    }

    public final void removeIndicator() {
        if (this.indicator != null) {
            // The animation is cleared first, so the endless rotation stops before the view leaves
            // the container.
            this.indicator.clearAnimation();
            this.container.removeView(this.indicator);
        }
    }
}
