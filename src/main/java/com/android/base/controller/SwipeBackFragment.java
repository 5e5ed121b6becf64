/*
 * Wraps each fragment's content in a swipe-to-go-back layout and forwards lifecycle and visibility
 * changes to the analytics SDK. onCreate builds a transparent, full-size SwipeBackLayout, and
 * setupSwipeLayout attaches the content to it. Because of this, onCreate must run before a
 * subclass's onCreateView calls setupSwipeLayout. In onActivityCreated, the content gets the
 * theme's window background when it has none, and is made clickable.
 */
package com.android.base.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SwipeBackFragment extends Fragment {

    public SwipeBackLayout swipeLayout;

    public boolean userVisibleFlag;

    public View setupSwipeLayout(View view) {
        swipeLayout.attachTo(this, view);
        return swipeLayout;
    }

    public SwipeBackLayout getSwipeLayout() {
        return swipeLayout;
    }

    public int getWindowBackgroundId() {
        // Looks up the theme's windowBackground as a resource id, giving 0 when it is not a
        // resource. The TypedArray is recycled before returning.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        return background;
    }

    public final void applyBackground(View view) {
        // When the view is the swipe wrapper, its first child (the inflated content) gets the
        // background, because the wrapper itself stays transparent.
        if (view instanceof SwipeBackLayout)
            setWindowBackground(((SwipeBackLayout) view).getChildAt(0));
        else
            setWindowBackground(view);
    }

    public final void createSwipeLayout() {
        swipeLayout = new SwipeBackLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(params);
        swipeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setWindowBackground(View view) {
        // A background that is already set is kept. Only content without one gets the theme
        // background, so it is not see-through inside the transparent swipe layout.
        if (view != null && view.getBackground() == null)
            view.setBackgroundResource(getWindowBackgroundId());
    }

    public void setSwipeEnabled(boolean enabled) {
        // Requires swipeLayout, so it is only usable after onCreate.
        swipeLayout.setEnableGesture(enabled);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        applyBackground(view);
        if (view != null) {
            // A clickable view consumes touches on its empty areas instead of letting them reach
            // views beneath this screen.
            view.setClickable(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createSwipeLayout();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the following overrides call the superclass first and then report the same
        // event to the analytics SDK.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
