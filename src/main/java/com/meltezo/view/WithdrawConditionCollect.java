/*
 * Custom RelativeLayout that shows one withdrawal condition as a count label, a progress bar and a
 * status icon. Both stored listeners must be set before updateProgress, which picks one of them
 * for the icon.
 */
package com.meltezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltezo.walk.R;

public class WithdrawConditionCollect extends RelativeLayout {
    public TextView countText;
    public ProgressBar progressBar;
    public ImageView icon;

    public OnClickListener completeListener, notCompleteListener;

    public WithdrawConditionCollect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawConditionCollect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_with_draw_condition_collect, this);
        progressBar = findViewById(R.id.progressBar);
        countText = findViewById(R.id.countText);
        icon = findViewById(R.id.icon);
    }

    /**
     * Shows "day/needDay" and a whole percentage: 5 of 20 gives "5/20" and progress 25. A needDay
     * of zero throws ArithmeticException. Only day equal to needDay gets the complete icon and
     * completeListener.
     */
    public void updateProgress(int day, int needDay) {
        countText.setText(day + "/" + needDay);
        progressBar.setProgress(day * 100 / needDay);
        if (day == needDay) {
            icon.setImageResource(R.drawable.ic_check_in_complete);
            icon.setOnClickListener(completeListener);
        } else {
            icon.setImageResource(R.drawable.ic_check_in_no_complete);
            icon.setOnClickListener(notCompleteListener);
        }
    }

    public void setOnCompleteListener(OnClickListener listener) {
        this.completeListener = listener;
    }

    public void setOnNotCompleteListener(OnClickListener listener) {
        this.notCompleteListener = listener;
    }
}
