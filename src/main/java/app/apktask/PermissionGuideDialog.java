/*
 * Shows a modal dialog that guides the user to grant usage-access permission, with title and
 * description built from the host app name. Views are wired in show() after super.show() has run
 * onCreate and inflated the layout. One click listener serves both the action row and the close
 * view: the action row opens usage-access settings and then runs confirmListener, the close view
 * records an analytics hit, and either way the dialog is dismissed.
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

import app.ad.util.PermissionHelper;
import app.util.Callback;
import ad.sdk.main.AdSdkManager;
import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 权限开启引导弹窗
 */
public class PermissionGuideDialog extends Dialog {

    public Callback confirmListener;

    public PermissionGuideDialog(@NonNull Context context, Callback confirmListener) {
        super(context, R.style.dialog);
        this.confirmListener = confirmListener;
    }

    public final void setupViews() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (v.getId() == R.id.ll_button) {
                    PermissionHelper.openUsageAccessSettings();
                    if (confirmListener != null)
                        confirmListener.execute();
                }
                if (v.getId() == R.id.close) {
                    SdkHit.appClick("权限开启弹窗", "close");
                }
                // Dismiss runs for both wired views, after the branch for whichever one was
                // clicked.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        findViewById(R.id.ll_button).setOnClickListener(listener);
        findViewById(R.id.close).setOnClickListener(listener);
        TextView title = findViewById(R.id.title);
        TextView des = findViewById(R.id.des);
        ImageView bg = findViewById(R.id.bg_usagestatus);
        TextView tip = findViewById(R.id.tip);

        // Html.fromHtml renders the font tag, so the leading label gets its own colour apart from
        // the rest of the sentence.
        tip.setText(Html.fromHtml("<font color='#303741'>奖励发放说明：</font>若未开启权限，系统将无法发放奖励，请在成功开启权限后再次打开对应的任务，试玩10秒钟即可获得奖励。"));

        String appName = AdSdkManager.getInstance().getAppName();
        // A null app name falls back to a generic label so the title and description never read
        // "null".
        appName = appName == null ? "此应用" : appName;
        title.setText("开启【" + appName + "】权限");
        des.setText(Html.fromHtml("在权限列表中找到" + appName + "并开启权限，<font color='#FC3B40'>否则无法获得奖励</font>"));

        // Three specific app names get their own background image; any other name keeps the image
        // set in the layout.
        if (appName.equals("快刷视频"))
            bg.setImageResource(R.mipmap.sdk_bg_usagestatus_ssp);
        else if (appName.equals("淘金号"))
            bg.setImageResource(R.mipmap.sdk_bg_usagestatus_tjh);
        else if (appName.equals("恐龙世界"))
            bg.setImageResource(R.mipmap.sdk_bg_usagestatus_klsj);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_overlay_usagestatus);
    }

    @Override
    public void show() {
        super.show();
        // Setup must follow super.show(), because the first show runs onCreate, which inflates the
        // views looked up here.
        setupViews();
    }

}
