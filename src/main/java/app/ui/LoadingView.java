/*
 * Binds the loading and retry subviews of an inflated layout under one root view and switches
 * their visibility through AdViewUtils. A subclass constructor inflates its layout into the given
 * parent, and bindViews then finds the loading and reload views inside it. showState shows the
 * loading view and hides the retry view. release updates visibility once more and then drops all
 * three view references.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.base.R;

public abstract class LoadingView {

    /** 加载根视图  */
    public View loadingView;
    /** 失败视图  */
    public View reloadView;
    /** 根视图（包含加载、重试） */
    public View rootView;

    public static AndroidLoadingView androidLoading(View rootView) {
        return new AndroidLoadingView(rootView);
    }

    public static WebLoadingView webLoading(View rootView) {
        return new WebLoadingView(rootView);
    }

    public LoadingView showState() {
        // Skips the swap when the loading view is already showing, so repeated calls leave
        // visibility unchanged.
        if (!AdViewUtils.isShowing(loadingView)) {
            AdViewUtils.hide(reloadView);
            AdViewUtils.show(loadingView, rootView);
        }
        return this;
    }

    public LoadingView release() {
        // Visibility is updated while the views are still referenced, because the fields are set
        // to null right after.
        updateVisibility();
        AdViewUtils.release(rootView);
        loadingView = null;
        reloadView = null;
        rootView = null;
        return this;
    }

    public LoadingView updateVisibility() {
        AdViewUtils.updateVisibility(reloadView, loadingView, rootView);
        return this;
    }

    // region 构建器

    /** 绑定视图  */
    public LoadingView bindViews(View contentView) {
        rootView = contentView;
        loadingView = AdViewUtils.findView(contentView, R.id.loading);
        reloadView = AdViewUtils.findView(contentView, R.id.reload);

        return this;
    }

    /** 通过布局 layoutId 获取视图并绑定  */
    public LoadingView inflateLayout(View self, int layoutId) {
        // The parent is cast to ViewGroup, so self must be a ViewGroup or the cast throws
        // ClassCastException.
        bindViews(AdViewUtils.inflate(layoutId, (ViewGroup) self));
        return this;
    }

    /** 网页加载提示，提示语必须为 TextView */
    public static class WebLoadingView extends LoadingView {

        public TextView tipView;

        public WebLoadingView(View rootView) {
            inflateLayout(rootView, R.layout.base__loading_web);
            // The tip is looked up from the loading view rather than the root, so in the web
            // layout it must sit inside the loading view's subtree.
            tipView = (TextView) AdViewUtils.findView(loadingView, R.id.loading_web_tip);
        }

        @Override
        public LoadingView showState() {
            super.showState();
            // 文本提示，如果无提示文字，则不显示
            AdViewUtils.setVisible(tipView, tipView.getText().toString().length() > 0);

            return this;
        }
    }

    /** Android 组件加载提示 */
    public static class AndroidLoadingView extends LoadingView {

        public AndroidLoadingView(View rootView) {
            inflateLayout(rootView, R.layout.base__loading_android);
        }
    }

    // endregion
}
