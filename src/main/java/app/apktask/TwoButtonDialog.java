/*
 * Shows a modal dialog with an optional title, an HTML-formatted description and left and right
 * buttons, configured through chainable setters before show(). The first show() runs onCreate,
 * which inflates the layout and caches the views; show() then binds the text and the click
 * handlers, so values set between shows apply on the next show. Both buttons ask the dialog to
 * close first and then run their optional callback, while the close view only dismisses. Whether
 * an outside tap cancels is read from outsideTouchCancelable at each show.
 */
package app.apktask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callback;
import app.check.StringUtils;
import com.meltezo.adsdkgroup.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 双按钮弹窗
 */
public class TwoButtonDialog extends Dialog {

    public TextView titleView, descView, leftButton, rightButton;
    public String titleText, descText, leftButtonText, rightButtonText;
    /**
     * Defaults to false, so unless the setter is called, taps outside do not dismiss the dialog.
     */
    public boolean outsideTouchCancelable;
    public Callback leftListener, rightListener;
    public ImageView closeView;

    public TwoButtonDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public final void bindClicks() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is asked to close before the callback runs, the reverse of the order
                // used by the other dialogs in this package.
                dismiss();
                if (leftListener != null)
                    leftListener.execute();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (rightListener != null)
                    rightListener.execute();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The close view runs no callback, so neither listener is told the dialog was
                // closed this way.
                TwoButtonDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void initViews() {
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        closeView = findViewById(R.id.close);
    }

    public final void bindData() {
        // The title is made visible only when non-blank; otherwise it keeps the visibility the
        // layout gives it.
        if (StringUtils.isNotBlank(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
        // descText is parsed as HTML, so markup in it is rendered rather than shown literally.
        descView.setText(Html.fromHtml(descText));
        // Blank button texts keep the layout's default labels.
        if (StringUtils.isNotBlank(leftButtonText))
            leftButton.setText(leftButtonText);
        if (StringUtils.isNotBlank(rightButtonText))
            rightButton.setText(rightButtonText);
        setCanceledOnTouchOutside(outsideTouchCancelable);
    }

    public TwoButtonDialog setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public TwoButtonDialog setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public TwoButtonDialog setOutsideTouchCancelable(boolean outsideTouchCancelable) {
        this.outsideTouchCancelable = outsideTouchCancelable;
        return this;
    }

    public TwoButtonDialog setDescText(String descText) {
        this.descText = descText;
        return this;
    }

    public TwoButtonDialog setLeftListener(Callback leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public TwoButtonDialog setRightListener(Callback rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public TwoButtonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_overlay_two_button);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        bindData();
        // Both steps must follow super.show(), whose first call runs onCreate and fills the view
        // fields they use.
        bindClicks();
    }
}
