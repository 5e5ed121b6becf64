package com.android.base.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.screen.Screen;
import app.screen.ScreenLayout;
import app.screen.ScreenNavigator;
import base.lib.common.ui.ActionBar;
import app.ui.AdViewUtils;
import app.ui.LoadingView;

import com.android.base.R;
import com.android.base.application.BaseApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Base screen that registers itself with the host activity's navigator and clears its references
 * when the view is destroyed.
 */
public abstract class BaseFragment extends SwipeBackFragment implements ScreenLayout, Screen {

    public Activity hostActivity;

    public ActionBar actionBar;

    /**
     * When registered is false, this fragment opens itself with the navigator on creation and
     * closes itself on view destruction.
     */
    public boolean registered, interceptBack;

    public LoadingView bodyHelper;

    public io.reactivex.disposables.CompositeDisposable disposables;

    public String tagName;

    public Screen.EventListener closeListener;

    public Event closeResult;

    public Action showListener;

    public static String getClassName(Class<?> clazz) {
        return clazz == null ? null : clazz.getName();
    }

    /* Api stuff to be used from external */

    public Screen attachView(Screen fragment) {
        // Navigation errors are printed and swallowed, so callers always get this screen back for
        // chaining.
        try {
            getFragmentHelper().display(fragment, getHostActivity().viewId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Screen attachViewAt(Screen fragment, int interval, boolean requireUnique) {
        try {
            getFragmentHelper().navigateTo(fragment, interval, requireUnique);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Screen attachViewWithTag(Screen fragment, String tag) {
        try {
            getFragmentHelper().openAfter(fragment, tag, getHostActivity().viewId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Screen attachViewWithCurrentTag(Screen fragment) {
        return attachViewWithTag(fragment, tag());
    }

    public Screen setUniqueTag() {
        // The class name plus the current time in ms, for example "BaseBrowser1700000000000"; two
        // calls in the same ms give the same tag.
        String tag = getClass().getSimpleName() + System.currentTimeMillis();
        return setTag2(tag);
    }

    public Screen setCloseResult(Event result) {
        this.closeResult = result;
        return this;
    }

    public Screen setDefaultCloseResult() {
        setCloseResult(Event.createActive());
        return this;
    }

    public Screen setCloseResultValue(Object result) {
        setCloseResult(Event.createActiveWith(result));
        return this;
    }

    public Screen setTag2(String tag) {
        this.tagName = tag;
        return this;
    }

    public View getContentView() {
        return getView();
    }

    /* Lifecycle stuff */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // hostActivity is kept from the first attach, so getHostActivity can still return it after
        // getActivity becomes null.
        if (hostActivity == null)
            hostActivity = activity;
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onPause2() {
        hideKeyboard();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!registered)
            getFragmentHelper().open(this);

        // A new container is made for each view, because onDestroyView disposes and clears the old
        // one.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // onInit runs after registration and after the container exists, so subclasses may use
        // both.
        onInit();
        getSwipeLayout().addListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScroll(float percent) {
            }

            @Override
            public void onEdgeTouched(int edgeFlag) {
            }

            @Override
            public void onClosed() {
                close();
            }

            @Override
            public void onStateChanged(int state) {
            }
        });
        // A swipe past 20% of the width closes the screen through onClosed.
        getSwipeLayout().setScrollThreshold(0.2f);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity && hostActivity == null) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    @Override
    public Screen onOpen() {
        if (showListener != null)
            showListener.run();
        return this;
    }

    @Override
    public Screen onClose() {
        if (closeListener != null)
            closeListener.onEvent(closeResult == null ? Event.createIdle() : closeResult);
        return this;
    }

    /* Navigation stuff */

    @Override
    public Screen close() {
        // Closing pops the navigator back to this screen's tag, which is the class name unless a
        // tag was set.
        removeByTag(tag());
        return this;
    }

    /* Config stuff */

    @Override
    public Screen setActive(boolean intercept) {
        this.interceptBack = intercept;
        return this;
    }

    @Override
    public boolean canLeave() {
        // Returns the value set by setActive; true means back presses are intercepted.
        return interceptBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        view.setOnClickListener((View v) -> {
            hideKeyboard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The inflated layout is returned wrapped in the swipe layout made in onCreate, not on its
        // own.
        return setupSwipeLayout(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!registered && getFragmentHelper() != null)
            getFragmentHelper().close(this);

        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        if (bodyHelper != null)
            bodyHelper.release();

        // References are cleared because the fragment can outlive its view; results and listeners
        // must be set again for a new view.
        actionBar = null;
        bodyHelper = null;
        tagName = null;
        showListener = null;
        closeListener = null;
        closeResult = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        getFragmentHelper().pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getFragmentHelper().resume(this);
    }

    public ActionBar getActionBar() {
        return getOrCreateActionBar(true);
    }

    public ActionBar getOrCreateActionBar(boolean showBackArrow) {
        if (actionBar == null) {
            ActionBar mActionBar = ActionBar.create(this);
            actionBar = mActionBar;
            if (showBackArrow) {
                mActionBar.setIcon(R.mipmap.c_arrow_left_color);
                mActionBar.setLeftListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // When this is the only screen in the navigator, back goes to the activity
                        // instead of closing the screen.
                        if (getFragmentHelper().depth() == 1)
                            getHostActivity().onBackPressed();
                        else close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        return actionBar;
    }

	/* Root retrieve stuff */

    public <A extends BaseActivity> A getHostActivity() {
        // Unchecked cast: the caller picks the type, and a host of another type throws a
        // ClassCastException at the call site.
        return (A) (getActivity() == null ? hostActivity : getActivity());
    }

    public Screen removeByTag(String tag) {
        try {
            getFragmentHelper().popTo(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /* Framework overrides */

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Intents with no matching activity, or sent while the fragment is detached, are dropped
        // silently instead of throwing.
        if (null != intent && intent.resolveActivity(BaseApp.instance().getPackageManager()) != null && isAdded()) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    public <V extends View> V findViewById(final int id) {
        return AdViewUtils.findViewById(getView(), id);
    }

    /* Shortcuts */

    @Override
    public String tag() {
        return tagName == null ? getClassName(getClass()) : tagName;
    }

    public io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }

    /* UI Utils */

    public boolean hideKeyboard() {
        return AdViewUtils.hideKeyboard(getActivity());
    }

    public LoadingView getBodyHelper() {
        if (bodyHelper == null)
            bodyHelper = LoadingView.androidLoading(getView());
        return bodyHelper;
    }

    public ScreenNavigator getFragmentHelper() {
        BaseActivity activity = getHostActivity();
        return activity.navigator;
    }

    public Screen setCloseListener(EventListener callback) {
        this.closeListener = callback;
        return this;
    }

}
