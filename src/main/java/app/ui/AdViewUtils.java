package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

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

    /** Empties the ad container and shows it, before an ad renders into it. */
    public static void prepareContainer(ViewGroup container) {
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
    }

    public static boolean hideKeyboard(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) return false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
}
