package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;

import com.android.base.application.BaseApp;

/** Small view helpers: lookup, inflation into a parent, visibility and the soft keyboard. */
public class AdViewUtils {

    public static <V extends View> V findView(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }

    /** Inflates the layout, adds it to the parent and returns the inflated view. */
    public static View inflate(int layoutId, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        parent.addView(view);
        return view;
    }

    public static void show(View... views) {
        for (View view : views) setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isShowing(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The holder of the loading and retry views shows only while one of them shows. */
    public static void updateVisibility(View reload, View loading, View root) {
        setVisible(root, isShowing(reload) || isShowing(loading));
    }

    /** Takes a view that inflate added back out of its parent. */
    public static void release(View view) {
        if (view != null && view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Shows the ad container before an ad renders into it; the renderers bind the views it holds. */
    public static void prepareContainer(ViewGroup container) {
        container.setVisibility(View.VISIBLE);
    }

    public static boolean hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) return false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void showView(View view) {
        setVisible(view, true);
    }

    public static void showViews(View... views) {
        show(views);
    }

    public static void hideView(View view) {
        setVisible(view, false);
    }

    public static void visible(View view) {
        setVisible(view, true);
    }

    public static void gone(View view) {
        setVisible(view, false);
    }

    public static void goneAll(View... views) {
        for (View view : views) setVisible(view, false);
    }

    /** Hidden but keeping their place in the layout. */
    public static void hideAll(View... views) {
        for (View view : views) if (view != null) view.setVisibility(View.INVISIBLE);
    }

    /** All the given panels go away; the caller then shows the one that applies. */
    public static void showOnlyCondition(View... views) {
        goneAll(views);
    }

    /** Shows a hint next to the anchor it belongs to (the caller places it by its margins). */
    public static void showAt(View anchor, View hint) {
        setVisible(anchor, true);
        setVisible(hint, true);
    }

    /** Shows a button with its hint icon. */
    public static void showWithHint(View view, View hint) {
        show(view, hint);
    }

    /** Pulses the view (grows by a fifth and back) the given number of times. */
    public static void animateView(View view, int times) {
        if (view == null) return;
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(300);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(times * 2 - 1);
        view.startAnimation(pulse);
    }

    /** Opens the soft keyboard for the view that has the focus. */
    public static void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) BaseApp.instance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static int dp2px(int dp) {
        return Math.round(dp * BaseApp.instance().getResources().getDisplayMetrics().density);
    }

    public static int screenWidth() {
        return BaseApp.instance().getResources().getDisplayMetrics().widthPixels;
    }

    /** A view drawn to a bitmap draws in software, with no drawing cache. */
    public static void prepareForCapture(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setDrawingCacheEnabled(false);
    }

    public static void restoreAfterCapture(View view) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
