/*
 * Shows a modal tip dialog whose title, subtitle, icon, body and button label come from public
 * fields set in the constructor. Content is bound only in show(), after super.show() has run
 * onCreate and inflated the layout, so the view lookups find views. The confirm button runs
 * confirmListener and the close view runs closeListener, each then dismissing the dialog. Before
 * showing, the context chain is unwrapped to find a host activity, and nothing is shown when that
 * activity is finishing or destroyed.
 */
package app.apktask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Callback;
import app.check.StringUtils;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.utils.Ui;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 下载任务提示弹窗
 */
public class OverlayTipDialog extends Dialog {

    public String title;
    public Spanned subtitle;
    public String content;
    public int iconRes;
    public String buttonText;
    public Callback confirmListener, closeListener;

    public OverlayTipDialog(@NonNull Context context, String title, Spanned subtitle, String content, int iconRes, String buttonText,
                            Callback confirmListener, Callback closeListener) {
        super(context, R.style.dialog);
        this.title = title;
        this.subtitle = subtitle;
        this.content = content;
        this.iconRes = iconRes;
        this.buttonText = buttonText;
        this.confirmListener = confirmListener;
        this.closeListener = closeListener;
    }

    /**
     * 渲染内容
     */
    public final void bindContent() {
        // Taps outside the dialog do not dismiss it; the two buttons bound below close it.
        setCanceledOnTouchOutside(false);
        TextView title = findViewById(R.id.tv_title_overlay_dl_task),
                subtitle = findViewById(R.id.tv_subtitle_overlay_dl_task),
                content = findViewById(R.id.tv_content_overlay_dl_task);
        ImageView icon = findViewById(R.id.iv_overlay_dl_task);
        TextView buttonText = findViewById(R.id.bt_overlay_dl_task);
        // Blank or null text fields hide their view through Ui.hide instead of showing empty text;
        // the subtitle is tested only for null, so an empty Spanned still shows its view.
        if (StringUtils.isNotBlank(this.title))
            title.setText(this.title);
        else
            Ui.hide(title);
        if (this.subtitle != null)
            subtitle.setText(this.subtitle);
        else
            Ui.hide(subtitle);
        if (StringUtils.isNotBlank(this.content))
            content.setText(this.content);
        else
            Ui.hide(content);
        // A zero icon resource or blank button text leaves whatever the layout defines.
        if (this.iconRes != 0)
            icon.setImageResource(this.iconRes);
        if (StringUtils.isNotBlank(this.buttonText))
            buttonText.setText(this.buttonText);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (confirmListener != null)
                    confirmListener.execute();
                // The callback runs first, then the dialog closes whatever the callback did.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        findViewById(R.id.bt_overlay_dl_task).setOnClickListener(listener);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_overlay_tip_dl_task);
    }

    @Override
    public void show() {
        Activity activity = findActivity();
        // When no activity is found in the context chain, activity is null and the dialog is shown
        // anyway.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed()))
            return;
        // Binding must follow super.show(): the first show triggers onCreate, which sets the
        // content view that the lookups in bindContent depend on.
        super.show();
        bindContent();
    }

    private Activity findActivity() {
        Context c = getContext();
        // Walks base contexts through ContextWrapper layers, for example a themed wrapper around
        // an Activity, returning the first Activity found or null once a non-wrapper context is
        // reached.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity)
                return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

}
