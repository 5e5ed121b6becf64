/*
 * Custom RelativeLayout that inflates a layout with two withdrawal-condition rows: a check-in row
 * and an invite row. Each row has a count label, a progress bar and a status icon. Callers store
 * click listeners through the setters first. The update and visibility methods read those fields
 * when they run and attach them to an icon or row, so a listener set after an update only takes
 * effect on the next update call.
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

import java.util.Locale;

public class WithdrawConditionCheckIn extends RelativeLayout {
    public TextView descriptionText, countText;
    public ProgressBar progressBar, inviteProgressBar;
    public ImageView checkInIcon, inviteIcon;
    public View checkInRow, inviteRow;
    public TextView inviteCountText;

    /**
     * These listeners are kept in fields rather than attached at once, because each update picks
     * the complete or not-complete one for the icon at that moment.
     */
    public OnClickListener checkInCompleteListener, checkInNotCompleteListener,
            inviteFriendNotCompleteListener, inviteFriendCompleteListener;
    public OnClickListener withdrawWithoutInviteListener;

    public WithdrawConditionCheckIn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithdrawConditionCheckIn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs inside the three-argument constructor, so every view field is bound before any update
     * method can be called.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.view_with_draw_condition_check_in, this);
        progressBar = findViewById(R.id.progressBar);
        descriptionText = findViewById(R.id.descriptionText);
        countText = findViewById(R.id.countText);
        checkInIcon = findViewById(R.id.checkInIcon);

        inviteRow = findViewById(R.id.inviteRow);
        checkInRow = findViewById(R.id.checkInRow);
        inviteProgressBar = findViewById(R.id.invite_progressBar);
        inviteCountText = findViewById(R.id.invite_countText);
        inviteIcon = findViewById(R.id.invite_checkInIcon);
    }

    /**
     * Writes the text "day/needDay" and sets the bar to a whole percentage by integer division:
     * day 3 with needDay 7 gives "3/7" and progress 42. needDay must be nonzero or the division
     * throws ArithmeticException. Only exact equality counts as complete, so day 8 of 7 takes the
     * not-complete branch.
     */
    public void updateCheckInProgress(int day, int needDay) {
        countText.setText(day + "/" + needDay);
        progressBar.setProgress(day * 100 / needDay);
        if (day == needDay) {
            checkInIcon.setImageResource(R.drawable.ic_check_in_complete);
            checkInIcon.setOnClickListener(checkInCompleteListener);
        } else {
            checkInIcon.setImageResource(R.drawable.ic_check_in_no_complete);
            checkInIcon.setOnClickListener(checkInNotCompleteListener);
        }
    }

    /**
     * Fills in the required consecutive days and the videos needed per check-in; Locale.CHINA
     * fixes how the two %d values are formatted.
     */
    public void setCheckInHint(int day, int video) {
        descriptionText.setText(String.format(Locale.CHINA, "连续打卡%d天，即可提现。（打卡条件：观看%d个视频）", day, video));
    }

    /**
     * Uses the same arithmetic and equality rule as updateCheckInProgress, applied to the invite
     * row's bar, label, icon and invite listeners.
     */
    public void updateInviteProgress(int day, int needDay) {
        inviteCountText.setText(day + "/" + needDay);
        inviteProgressBar.setProgress(day * 100 / needDay);
        if (day == needDay) {
            inviteIcon.setImageResource(R.drawable.ic_check_in_complete);
            inviteIcon.setOnClickListener(inviteFriendCompleteListener);
        } else {
            inviteIcon.setImageResource(R.drawable.ic_check_in_no_complete);
            inviteIcon.setOnClickListener(inviteFriendNotCompleteListener);
        }
    }


    /**
     * Showing the row also attaches withdrawWithoutInviteListener as it stands now. Hiding the row
     * clears its click listener, so a hidden row keeps no callback.
     */
    public void setCheckInRowVisible(boolean show) {
        if (show) {
            AdViewUtils.show(checkInRow);
            checkInRow.setOnClickListener(withdrawWithoutInviteListener);
        } else {
            AdViewUtils.hide(checkInRow);
            checkInRow.setOnClickListener(null);
        }
    }

    /**
     * Mirrors setCheckInRowVisible for the invite row, and it also attaches
     * withdrawWithoutInviteListener.
     */
    public void setInviteRowVisible(boolean show) {
        if (show) {
            AdViewUtils.show(inviteRow);
            inviteRow.setOnClickListener(withdrawWithoutInviteListener);
        } else {
            AdViewUtils.hide(inviteRow);
            inviteRow.setOnClickListener(null);
        }
    }

    public void setCheckInOnCompleteListener(OnClickListener listener) {
        this.checkInCompleteListener = listener;
    }

    public void setInviteFriendOnCompleteListener(OnClickListener listener) {
        this.inviteFriendCompleteListener = listener;
    }

    public void setOnCheckInNotCompleteListener(OnClickListener listener) {
        this.checkInNotCompleteListener = listener;
    }

    public void setOnInviteFriendNotCompleteListener(OnClickListener listener) {
        this.inviteFriendNotCompleteListener = listener;
    }

    public void setOnWithdrawWithoutInvite(OnClickListener listener) {
        this.withdrawWithoutInviteListener = listener;
    }
}
