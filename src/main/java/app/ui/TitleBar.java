package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.R;
import com.android.base.controller.BaseFragment;

/**
 * The bar at the top of a screen: back icon on the left, title, an optional right button, and a
 * close button that browser screens show once the page has history. It is put above the screen's
 * own layout, inside the screen's view.
 */
public class TitleBar {

    public View view;
    public ImageView leftButton;
    public TextView titleView;
    public View rightButton;

    public TitleBar(View view) {
        this.view = view;
        leftButton = view.findViewById(R.id.base_actionbar_left);
        titleView = view.findViewById(R.id.base_actionbar_title);
        rightButton = view.findViewById(R.id.base_actionbar_right);
    }

    public static TitleBar create(BaseFragment fragment) {
        return attach(fragment, R.layout.base__actionbar);
    }

    /** The browser's bar, with a close button next to back. */
    public static TitleBar createWithClose(BaseFragment fragment) {
        return attach(fragment, R.layout.base__actionbar_browser);
    }

    /** Stacks the bar and the screen's layout in a column that takes the layout's place. */
    public static TitleBar attach(BaseFragment fragment, int layoutId) {
        ViewGroup host = fragment.getSwipeLayout();
        View content = host.getChildAt(0);
        LinearLayout column = new LinearLayout(host.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        View bar = LayoutInflater.from(host.getContext()).inflate(layoutId, column, false);
        column.addView(bar);
        if (content != null) {
            host.removeView(content);
            column.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        host.addView(column, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new TitleBar(bar);
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setBackIcon(int icon) {
        leftButton.setImageResource(icon);
        return this;
    }

    public TitleBar setLeftClick(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightClick(View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
        return this;
    }

    public TitleBar hideRightButton() {
        rightButton.setVisibility(View.GONE);
        return this;
    }

    public TitleBar setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public <V extends View> V findView(int id) {
        return view.findViewById(id);
    }
}
