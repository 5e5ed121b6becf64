package com.android.base.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's layout and lets the user drag it to the right from the left edge; released
 * past the threshold, the screen is closed through the listeners, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public List<SwipeListener> listeners = new ArrayList<>();
    public boolean enableGesture = true;
    public float scrollThreshold = 0.3f;
    public View content;
    public float downX;
    public boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void attachTo(Fragment fragment, View content) {
        this.content = content;
        addView(content, 0);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void addListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void setScrollThreshold(float threshold) {
        this.scrollThreshold = threshold;
    }

    public int edgeSize() {
        return (int) (20 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableGesture && content != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() <= edgeSize()) {
            downX = ev.getX();
            dragging = true;
            for (SwipeListener l : listeners) l.onEdgeTouched(EDGE_LEFT);
            changeState(STATE_DRAGGING);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return super.onTouchEvent(ev);
        int width = Math.max(getWidth(), 1);
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                for (SwipeListener l : listeners) l.onScroll(dx / width);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                changeState(STATE_SETTLING);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx / width > scrollThreshold) {
                    content.setTranslationX(width);
                    changeState(STATE_IDLE);
                    for (SwipeListener l : new ArrayList<>(listeners)) l.onClosed();
                } else {
                    content.animate().translationX(0).withEndAction(() -> changeState(STATE_IDLE));
                }
                break;
        }
        return true;
    }

    public void changeState(int state) {
        for (SwipeListener l : listeners) l.onStateChanged(state);
    }

    public interface SwipeListener {
        void onScroll(float percent);

        void onEdgeTouched(int edgeFlag);

        void onClosed();

        void onStateChanged(int state);
    }
}
