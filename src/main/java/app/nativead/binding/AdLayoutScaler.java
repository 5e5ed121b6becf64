/*
 * Resizes a native ad layout to its real width once layout has run. As a global layout listener,
 * each onGlobalLayout call multiplies the stored base image size and three base text sizes by one
 * width ratio. It then sets the image's layout width and height and applies the scaled text sizes
 * to the title, body and action views.
 */
package app.nativead.binding;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.anythink.nativead.views.RoundImageView;

// Scales the image and text sizes by the ratio of the anchor view's measured width to the base width.
public final class AdLayoutScaler implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Only its measured width is read; a measured width of 0 gives scale 0 and shrinks the image
     * and all text to size 0.
     */
    public final View anchorView;
    public final TextView actionView;
    public final int baseActionSize;
    public final int baseBodySize;
    public final int baseImageSize;
    public final int baseTitleSize;
    public final int baseWidth;
    public final TextView bodyView;
    public final RoundImageView imageView;
    public final TextView titleView;

    public AdLayoutScaler(AdBinder binder, View anchorView, int baseWidth, int baseImageSize, RoundImageView imageView, int baseTitleSize, int baseBodySize, int baseActionSize, TextView titleView, TextView bodyView, TextView actionView) {
        this.anchorView = anchorView;
        this.baseWidth = baseWidth;
        this.baseImageSize = baseImageSize;
        this.imageView = imageView;
        this.baseTitleSize = baseTitleSize;
        this.baseBodySize = baseBodySize;
        this.baseActionSize = baseActionSize;
        this.titleView = titleView;
        this.bodyView = bodyView;
        this.actionView = actionView;
    }

    @Override
    public final void onGlobalLayout() {
        // For example, a measured width of 600 with baseWidth 300 gives a scale of 2.0. A
        // baseWidth of 0 makes the scale infinite or NaN.
        double scale = (1.0d * ((double) this.anchorView.getMeasuredWidth())) / ((double) this.baseWidth);
        double d = (double) this.baseImageSize;
        Double.isNaN(d);
        // The int cast truncates toward zero: with scale 1.5 a base size of 15 gives 22.5, stored
        // as 22.
        int imgSize = (int) (d * scale);
        // Width and height get the same scaled size, keeping the image square.
        this.imageView.getLayoutParams().width = imgSize;
        this.imageView.getLayoutParams().height = imgSize;
        d = (double) this.baseTitleSize;
        Double.isNaN(d);
        int titleSize = (int) (d * scale);
        d = (double) this.baseBodySize;
        Double.isNaN(d);
        int bodySize = (int) (d * scale);
        d = (double) this.baseActionSize;
        Double.isNaN(d);
        int actionSize = (int) (d * scale);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled base sizes are applied as raw
        // pixels.
        this.titleView.setTextSize(0, (float) titleSize);
        this.bodyView.setTextSize(0, (float) bodySize);
        this.actionView.setTextSize(0, (float) actionSize);
    }
}
