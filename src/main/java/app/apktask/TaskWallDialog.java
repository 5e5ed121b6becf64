/*
 * Builds a configurable modal task dialog with optional title, subtitle and description and either
 * one button or a pair of buttons. Callers set texts, listeners and type through setters, several
 * returning this for chaining, before show(). The first show() runs onCreate, which inflates the
 * layout and caches the views in initViews; show() then renders content and binds the close view,
 * so every show re-applies the current field values. Each button and the close view run their own
 * optional callback and then dismiss the dialog.
 */
package app.apktask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callback;
import com.meltezo.adsdkgroup.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TaskWallDialog extends Dialog {

    /**
     * Values compared against type in renderContent to choose which button layout is shown and
     * wired.
     */
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public SpannableString titleText, descText, subTitleText;
    public String oneButtonText, leftButtonText, rightButtonText;
    public Callback oneButtonListener, closeListener, leftListener, rightListener;
    public TextView titleView, subTitleView, descView, oneButton, leftButton, rightButton;
    public ImageView closeView;
    public LinearLayout twoButtonLayout;
    /**
     * Defaults to 0, which matches neither TYPE_ONE nor TYPE_TWO; then neither button branch runs,
     * both button areas keep their layout state without listeners, and only the close view
     * responds.
     */
    public int type;

    public TaskWallDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    /**
     * Requires initViews to have run, since closeView is null until onCreate has inflated the
     * layout.
     */
    public final void bindCloseClick() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (closeListener != null)
                    closeListener.execute();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Caches view references once per inflation so renderContent and bindCloseClick can reach them
     * without repeated lookups.
     */
    public final void initViews() {
        titleView = findViewById(R.id.tv_overlay_task_title);
        subTitleView = findViewById(R.id.tv_overlay_task_sub_title);
        descView = findViewById(R.id.tv_overlay_task_des);
        oneButton = findViewById(R.id.tv_overlay_task_bt_one);
        twoButtonLayout = findViewById(R.id.li_overlay_task_two_bt);
        leftButton = findViewById(R.id.tv_overlay_task_bt_left);
        rightButton = findViewById(R.id.tv_overlay_task_bt_right);
        closeView = findViewById(R.id.tv_overlay_task_close);
    }

    /**
     * Null texts hide their views with GONE; nothing here sets them visible again, so a view
     * hidden on one show stays hidden on later shows even if text is set in between.
     */
    public final void renderContent() {
        setCanceledOnTouchOutside(false);
        if (titleText != null) {
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (subTitleText != null) {
            subTitleView.setText(subTitleText);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        if (descText != null) {
            descView.setText(descText);
        } else {
            descView.setVisibility(View.GONE);
        }
        // Single-button mode hides the two-button row and wires only oneButton; a null
        // oneButtonText keeps the layout's label.
        if (type == TYPE_ONE) {

            if (oneButtonText != null) {
                oneButton.setText(oneButtonText);
            }

            twoButtonLayout.setVisibility(View.GONE);

            oneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (oneButtonListener != null) {
                        oneButtonListener.execute();
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Two-button mode hides oneButton and wires the left and right buttons, each running its
        // own callback before dismissing.
        if (type == TYPE_TWO) {
            if (leftButtonText != null) {
                leftButton.setText(leftButtonText);
            }

            if (rightButtonText != null) {
                rightButton.setText(rightButtonText);
            }

            oneButton.setVisibility(View.GONE);

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (leftListener != null)
                        leftListener.execute();
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (rightListener != null)
                        rightListener.execute();
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public TaskWallDialog setOneButtonText(String oneButtonText) {
        this.oneButtonText = oneButtonText;
        return this;
    }

    /**
     * Unlike the text setters, the listener setters return void and cannot be chained.
     */
    public void setOneButtonListener(Callback oneButtonListener) {
        this.oneButtonListener = oneButtonListener;
    }

    public void setCloseListener(Callback closeListener) {
        this.closeListener = closeListener;
    }

    public TaskWallDialog setDescText(SpannableString descText) {
        this.descText = descText;
        return this;
    }

    public TaskWallDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public void setLeftListener(Callback leftListener) {
        this.leftListener = leftListener;
    }

    public TaskWallDialog setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public void setRightListener(Callback rightListener) {
        this.rightListener = rightListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_overlay_task_wall);
        initViews();
    }

    /**
     * Should be TYPE_ONE or TYPE_TWO before show(); it is read only in renderContent.
     */
    public TaskWallDialog setType(int type) {
        this.type = type;
        return this;
    }

    public TaskWallDialog setSubTitleText(SpannableString subTitleText) {
        this.subTitleText = subTitleText;
        return this;
    }

    public TaskWallDialog setTitleText(SpannableString titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    public void show() {
        // Rendering must follow super.show(): the first call triggers onCreate, which creates the
        // views that renderContent and bindCloseClick use.
        super.show();
        renderContent();
        bindCloseClick();
    }
}
