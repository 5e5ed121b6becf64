/*
 * Custom RelativeLayout for new-user withdrawal conditions, with two rows: watch-video and
 * continuous check-in. Each row has a count label, a progress bar and a status icon. The update
 * methods attach whichever complete or not-complete listener is stored in a field at call time, so
 * the four listener setters must run first. The visibility methods only show or hide a row and
 * attach no listener.
 */
package com.meltezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.AdViewUtils;

import com.meltezo.walk.R;

public class WithdrawConditionNewUser extends RelativeLayout {
    public TextView watchVideoCountText, titleText, continuousCountText;
    public ProgressBar watchVideoProgressBar, continuousProgressBar;
    public ImageView watchVideoIcon, continuousIcon;

    public OnClickListener watchVideoCompleteListener, watchVideoNotCompleteListener,
            continuousCheckInCompleteListener, continuousCheckInNotCompleteListener;

    public View watchVideoRow, continuousRow;

    public WithdrawConditionNewUser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawConditionNewUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout uses generic ids. Ids ending in 1 are bound to the watch-video fields and ids
     * ending in 2 to the continuous fields, so swapping them in the layout swaps what each row
     * means.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.view_with_draw_condition_new_user, this);
        watchVideoRow = findViewById(R.id.row1);
        watchVideoProgressBar = findViewById(R.id.progressBar1);
        titleText = findViewById(R.id.titleText);
        watchVideoCountText = findViewById(R.id.countText1);
        watchVideoIcon = findViewById(R.id.icon1);

        continuousRow = findViewById(R.id.row2);
        continuousProgressBar = findViewById(R.id.progressBar2);
        continuousCountText = findViewById(R.id.countText2);
        continuousIcon = findViewById(R.id.icon2);
    }

    /**
     * Whole percentage of needDay: 2 of 3 gives "2/3" and progress 66. A needDay of zero throws
     * ArithmeticException, and completion needs day to equal needDay exactly.
     */
    public void updateContinuousCheckIn(int day, int needDay) {
        continuousCountText.setText(day + "/" + needDay);
        continuousProgressBar.setProgress(day * 100 / needDay);
        if (day == needDay) {
            continuousIcon.setImageResource(R.drawable.ic_check_in_complete);
            continuousIcon.setOnClickListener(continuousCheckInCompleteListener);
        } else {
            continuousIcon.setImageResource(R.drawable.ic_check_in_no_complete);
            continuousIcon.setOnClickListener(continuousCheckInNotCompleteListener);
        }
    }

    /**
     * Uses the same arithmetic and equality rule as updateContinuousCheckIn, applied to the
     * watch-video row and its two listeners.
     */
    public void updateWatchVideo(int day, int needDay) {
        watchVideoCountText.setText(day + "/" + needDay);
        watchVideoProgressBar.setProgress(day * 100 / needDay);
        if (day == needDay) {
            watchVideoIcon.setImageResource(R.drawable.ic_check_in_complete);
            watchVideoIcon.setOnClickListener(watchVideoCompleteListener);
        } else {
            watchVideoIcon.setImageResource(R.drawable.ic_check_in_no_complete);
            watchVideoIcon.setOnClickListener(watchVideoNotCompleteListener);
        }
    }

    /**
     * Unlike the row toggles in the check-in view, this one attaches or clears no click listener.
     */
    public void setContinuousRowVisible(boolean show) {
        if (show) {
            AdViewUtils.show(continuousRow);
        } else {
            AdViewUtils.hide(continuousRow);
        }
    }

    public void setWatchVideoRowVisible(boolean show) {
        if (show) {
            AdViewUtils.show(watchVideoRow);
        } else {
            AdViewUtils.hide(watchVideoRow);
        }
    }

    public void setContinuousCheckInOnCompleteListener(OnClickListener listener) {
        this.continuousCheckInCompleteListener = listener;
    }

    public void setWatchVideoOnCompleteListener(OnClickListener listener) {
        this.watchVideoCompleteListener = listener;
    }

    public void setOnContinuousCheckInNotCompleteListener(OnClickListener listener) {
        this.continuousCheckInNotCompleteListener = listener;
    }

    public void setOnWatchVideoNotCompleteListener(OnClickListener listener) {
        this.watchVideoNotCompleteListener = listener;
    }

    public void setOnWithdrawWithoutInvite(OnClickListener listener) {
    }
}
