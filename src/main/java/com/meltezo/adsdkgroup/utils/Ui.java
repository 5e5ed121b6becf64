/*
 * Static helpers for dp-to-pixel conversion, screen metrics, a horizontal shake animation and
 * null-tolerant show and hide. Methods that take no context read the SDK manager's context, and
 * they fall back to raw values or empty metrics when it is null.
 */
package com.meltezo.adsdkgroup.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ad.sdk.main.AdSdkManager;

public class Ui {
    /**
     * These four fields are computed once, when the class loads. If the SDK context is null at
     * that moment, they keep the empty metrics' values and are never refreshed.
     */
    public static float density = getDisplayMetrics().density;
    public static float densityDpi = getDisplayMetrics().densityDpi;
    private static int screenHeight = getScreenHeight(); //虚拟导航键的影响 跟实际的屏幕的高度有差异
    private static int screenWidth = getScreenWidth();

    //如果* 传2，就是2倍 dp转px
    public static int dpToPx(int dp) {
        // Without a context the dp value comes back unchanged as pixels.
        if (AdSdkManager.getInstance().getContext() == null) {
            return dp;
        }
        float pxVal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AdSdkManager.getInstance().getContext().getResources().getDisplayMetrics());
        // The cast truncates: 10dp at density 2.75 gives 27.5, returned as 27.
        return (int) pxVal;
    }


    public static int dpToPx(Activity activity, int dp) {
        float pxVal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
        return (int) pxVal;
    }

    /**
     * 存在虚拟键盘 导致计算的数值 不准，计算出来的数值少的高度
     */
    public static DisplayMetrics getDisplayMetrics() {
        return getDisplayMetrics(AdSdkManager.getInstance().getContext());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // With a null context the metrics object is returned as constructed, without reading the
        // display.
        if (context != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics(AdSdkManager.getInstance().getContext()).heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics(AdSdkManager.getInstance().getContext()).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static class ShakeAnimation extends Animation {
        private int cycles = 5;
        private int amplitude = 5;

        public ShakeAnimation(int cycles, int amplitude) {
            super();
            this.cycles = cycles;
            this.amplitude = amplitude;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            // The sine covers cycles half-periods. With cycles 5 and amplitude 15 the view moves
            // between -15 and 15 pixels along x, peaks at t = 0.1, and is back at 0 when t reaches
            // 1.
            int value = (int) (amplitude * Math.sin(interpolatedTime * Math.PI * cycles));
            matrix.setTranslate(value, 0);
        }

    }

    public static void shake(View image) {
        // Five half-swings of 15 pixels spread over 800 milliseconds.
        Animation shakeAnimation = new ShakeAnimation(5, 15);
        shakeAnimation.setDuration(800);
        image.startAnimation(shakeAnimation);
    }

    public static void showAll(View... views) {
        if (views != null) {
            for (View view : views) {
                show(view);
            }
        }
    }

    /**
     * Returns the same view so calls can be chained; a null view is passed through untouched.
     */
    public static <V extends View> V show(V view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
        return view;
    }

    public static void hideAll(View... frameLayout) {
        if (frameLayout != null) {
            for (View view : frameLayout) {
                hide(view);
            }
        }
    }

    public static <V extends View> V hide(V view) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        if (view != null)
            view.setVisibility(View.GONE);
        return view;
    }

}
