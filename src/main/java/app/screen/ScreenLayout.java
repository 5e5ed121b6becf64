/*
 * Supplies a layout resource id together with an onInit hook for an implementing screen.
 */
package app.screen;

import androidx.annotation.LayoutRes;

public interface ScreenLayout {
    @LayoutRes int layoutId();
    void onInit();
}
