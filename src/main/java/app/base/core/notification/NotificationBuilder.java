package app.base.core.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.base.application.BaseApp;

/**
 * A notification drawn from a layout (RemoteViews) whose views are set by id; a tap starts the
 * activity of the click intent. notify posts (or updates) it under the given id.
 */
public class NotificationBuilder {

    public static final String CHANNEL_ID = "download";

    private final Context context = BaseApp.instance();
    private final RemoteViews views;
    private PendingIntent clickIntent;
    private int smallIcon;

    public NotificationBuilder(int layoutRes, Intent clickIntent) {
        views = new RemoteViews(context.getPackageName(), layoutRes);
        setIntent(0, clickIntent);
    }

    public NotificationBuilder setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public NotificationBuilder setLargeIcon(int viewId, int icon) {
        views.setImageViewResource(viewId, icon);
        return this;
    }

    public NotificationBuilder setText(int viewId, String text) {
        views.setTextViewText(viewId, text);
        return this;
    }

    public NotificationBuilder setProgress(int viewId, int max, int progress, boolean indeterminate) {
        views.setProgressBar(viewId, max, progress, indeterminate);
        return this;
    }

    public NotificationBuilder setIntent(int requestCode, Intent intent) {
        clickIntent = intent == null ? null : PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    public void notify(int id) {
        NotificationManager manager = manager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setCustomContentView(views)
                .setOnlyAlertOnce(true)
                .setContentIntent(clickIntent);
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager().cancel(id);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
