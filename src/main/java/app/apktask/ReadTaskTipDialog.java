/*
 * Shows a reading-task tip dialog with a toggle whose state is saved for each task under the key
 * READ_TASK_DONT_TIP followed by taskId. Callers set the task id, content and confirm callback
 * through chained setters before show. onCreate inflates the layout and finds the views, and show
 * then fills the content and attaches the click handlers. The submit button and the close icon
 * both save the toggle, but only submit runs the callback.
 */
package app.apktask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ad.util.PrefsUtils;
import app.util.Callback;
import app.check.StringUtils;

import com.meltezo.adsdkgroup.R;

public class ReadTaskTipDialog extends Dialog {
    private ImageView closeIcon;
    private TextView titleText;
    private TextView contentText;
    private TextView dontTipCheck;
    private TextView submitButton;
    /**
     * Mirrors the selected state of dontTipCheck and starts false, so closing without touching the
     * toggle stores false.
     */
    private boolean dontTipChecked;
    private Callback confirmListener;
    /**
     * Stays 0 if setTaskId is never called, so the key then ends in 0.
     */
    private int taskId;
    private String contentMessage;

    private void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before the callback runs, and the dialog closes after
                // it.
                PrefsUtils.edit().putBoolean("READ_TASK_DONT_TIP" + taskId, dontTipChecked).apply();
                if (confirmListener != null) {
                    confirmListener.execute();
                }
                dismiss();
            }
        });
        dontTipCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextView serves as a checkbox through its selected state, and each tap flips
                // it.
                dontTipChecked = !dontTipCheck.isSelected();
                dontTipCheck.setSelected(dontTipChecked);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.edit().putBoolean("READ_TASK_DONT_TIP" + taskId, dontTipChecked).apply();
                dismiss();
            }
        });
    }

    private void initViews() {
        closeIcon = (ImageView) findViewById(R.id.close);
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.content);
        dontTipCheck = (TextView) findViewById(R.id.dont_tip);
        submitButton = (TextView) findViewById(R.id.submit);
    }

    private void applyContent() {
        // Null or blank content keeps the text that the layout defines.
        if (StringUtils.isNotBlank(contentMessage)) {
            contentText.setText(contentMessage);
        }
        // Taps outside the dialog do not close it, so leaving goes through submit, close or the
        // back key.
        setCanceledOnTouchOutside(false);
    }

    public ReadTaskTipDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    public ReadTaskTipDialog setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    public ReadTaskTipDialog setContent(String s) {
        contentMessage = s;
        return this;
    }

    public ReadTaskTipDialog setConfirmListener(Callback callback) {
        confirmListener = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_overlay__read_task);
        initViews();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so it has to come first, before the view
        // fields are used.
        super.show();
        applyContent();
        setClickListeners();
    }
}
