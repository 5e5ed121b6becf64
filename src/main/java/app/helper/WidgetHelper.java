/*
 * Home-screen helpers for the walk widget. requestPinWidget asks the launcher to pin the widget on
 * Android 8.0 and later when pinning is supported, passing a broadcast PendingIntent fired on
 * success. showWidgetGuide shows an overlay whose image, when tapped, closes it and attaches the
 * WidgetGuide screen to the given fragment.
 */
package app.helper;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import com.android.base.application.BaseApp;
import com.android.base.controller.BaseFragment;
import com.android.base.view.Overlay;
import com.meltezo.walk.R;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.controller.WidgetGuide;
import com.meltezo.walk.provider.WalkWidgetProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WidgetHelper {

    /**
     * 申请固定桌面小部件
     */
    public static void requestPinWidget(MainActivity hostActivity) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26, so older
        // devices return without any feedback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager appWidgetManager = BaseApp.instance().getSystemService(AppWidgetManager.class);
        ComponentName widget = new ComponentName(hostActivity, WalkWidgetProvider.class);
        // On launchers that cannot pin widgets, this call does nothing.
        if (appWidgetManager.isRequestPinAppWidgetSupported()) {
            // Create the intent you want to fire upon successful creation.
            Intent pinnedWidgetCallbackIntent = new Intent("android.appwidget.action.ADD");
            // Create the PendingIntent
            PendingIntent successCallback = PendingIntent.getBroadcast(
                    BaseApp.instance(), // Context
                    0, // Code
                    pinnedWidgetCallbackIntent, // Intent
                    PendingIntent.FLAG_UPDATE_CURRENT // Flags
            );
            // A null extras bundle means the launcher gets no extra options.
            appWidgetManager.requestPinAppWidget(widget, null, successCallback);
        }
    }

    /**
     * 显示小部件安装指南
     */
    public static void showWidgetGuide(BaseFragment fragment) {
        Overlay overlay = Overlay.newInstance(R.layout.dialog_widget_guide);
        overlay.setViewCreatedListener((dialog, view) -> {
                    ImageView imageView = view.findViewById(R.id.guide_image);
                    imageView.setOnClickListener(v -> {
                        Overlay.dismissIfAdded(dialog);
                        fragment.attachView(WidgetGuide.newInstance());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                });
        overlay.show(fragment.getHostActivity());
    }
}
