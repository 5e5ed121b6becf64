/*
 * Shows a transparent dialog with the credited reward amount and an optional reward name, then
 * closes it after 2 seconds. Callers set the count and name before show. onCreate inflates the
 * layout and finds the views, and show fills them and posts the timed dismiss on a Handler.
 */
package app.apktask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.check.StringUtils;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.utils.Ui;

public class RewardCoinDialog extends Dialog {
    private TextView rewardTypeText;
    private TextView coinCountText;
    private ImageView rewardIcon;
    private TextView nameText;
    private Handler dismissHandler;
    private int rewardCount;
    private String rewardName;
    /**
     * The constructor casts its context to Activity, so it has to be given an Activity or the cast
     * throws ClassCastException.
     */
    private Activity activity;

    private void bindData() {
        rewardTypeText.setText("奖励已入账");
        coinCountText.setText(String.valueOf(rewardCount));
        // Adds a 1 dp shadow, offset 1 dp downward, behind the amount.
        coinCountText.setShadowLayer(Ui.dpToPx(1), 0, Ui.dpToPx(1), Color.parseColor("#FF8A26"));
        setCanceledOnTouchOutside(false);
        // With a name set, the icon changes to the variant without text and the name view is
        // shown; otherwise the layout defaults stay.
        if (StringUtils.isNotBlank(rewardName)) {
            rewardIcon.setImageResource(R.mipmap.sdk_reward_coin_no_text);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(rewardName);
        }
    }

    public void setRewardName(String name) {
        rewardName = name;
    }

    /**
     * The value is shown as plain decimal text through String.valueOf.
     */
    public RewardCoinDialog setRewardCount(int countOrCents) {
        rewardCount = countOrCents;
        return this;
    }

    private void initViews() {
        rewardTypeText = (TextView) findViewById(R.id.reward_type);
        coinCountText = (TextView) findViewById(R.id.reward_coin_count);
        rewardIcon = (ImageView) findViewById(R.id.reward_icon);
        nameText = (TextView) findViewById(R.id.reward_name);
    }

    public RewardCoinDialog(@NonNull Context context) {
        super(context, R.style.dialog_transparent);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_reward__overlay);
        initViews();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the views exist before bindData uses
        // them.
        super.show();
        bindData();
        // The Handler posts on the calling thread's Looper.
        dismissHandler = new Handler();
        dismissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // It closes only if still showing and the activity is neither finishing nor
                // destroyed, so an earlier close or a finished host leaves nothing to do.
                if (RewardCoinDialog.this.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                    dismiss();
                }
                dismissHandler = null;
            }
        }, 2 * 1000);
    }
}
