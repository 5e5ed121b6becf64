/*
 * Posts and updates one download notification whose body is a custom RemoteViews layout. The
 * constructor takes its context and layout package from AdSdkManager, creates the low-importance
 * CHANNEL_ID_DOWNLOAD channel on Android O and later if it is missing, and keeps the built
 * Notification, its RemoteViews and the NotificationManager for later calls. The setters change
 * that Notification or its views in place, and only show and updateIntent post it, so setter
 * changes appear on the next post. Each public method returns this so calls can be chained.
 */
package app.apktask;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import ad.sdk.main.AdSdkManager;

public final class DownloadNotification {
    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;

    public DownloadNotification(int layoutId, Intent intent) {
        // The layout is loaded from the package returned by getVestPackge, so layoutId has to name
        // a layout resource in that package.
        remoteViews = new RemoteViews(AdSdkManager.getInstance().getUserProperty().getVestPackge(), layoutId);
        notificationManager = (NotificationManager) AdSdkManager.getInstance().getContext().getSystemService(
            Context.NOTIFICATION_SERVICE);
        // The channel is created only when the lookup finds none, so an existing channel is left
        // as it is; below API 26 the builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("CHANNEL_ID_DOWNLOAD") == null) {
            notificationManager.createNotificationChannel(new NotificationChannel("CHANNEL_ID_DOWNLOAD", "下载", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(
            AdSdkManager.getInstance().getContext(), "CHANNEL_ID_DOWNLOAD");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Priority only orders notifications on devices below Android O; from O on, the
            // channel importance applies.
            builder.setPriority(Notification.PRIORITY_MIN);
        }
        notification = builder.build();
        // The custom view is put on the built Notification itself, so setText, setImageResource
        // and setProgress change the same RemoteViews that show later posts.
        notification.contentView = remoteViews;
        // With request code 0 and FLAG_UPDATE_CURRENT, an intent equal under filterEquals to an
        // earlier one reuses that PendingIntent and replaces its extras.
        notification.contentIntent = PendingIntent.getActivity(AdSdkManager.getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public DownloadNotification cancel(int id) {
        notificationManager.cancel(id);
        return this;
    }

    public DownloadNotification show(int id) {
        // Posting again with the same id updates the existing notification in place rather than
        // adding a second one.
        notificationManager.notify(id, notification);
        return this;
    }

    /**
     * Unlike the setters, this method posts right away, so the new tap target is live at once.
     */
    public DownloadNotification updateIntent(int id, Intent intent) {
        notification.contentIntent =
            PendingIntent.getActivity(AdSdkManager.getInstance().getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(id, notification);
        return this;
    }

    public DownloadNotification setIcon(int id) {
        notification.icon = id;
        return this;
    }

    public DownloadNotification setImageResource(int viewId, int id) {
        remoteViews.setImageViewResource(viewId, id);
        return this;
    }

    /**
     * Example: max 100 and progress 40 fill the bar to 40 percent; when indeterminate is true,
     * progress is not shown.
     */
    public DownloadNotification setProgress(int viewId, int max, int progress, boolean indeterminate) {
        remoteViews.setProgressBar(viewId, max, progress, indeterminate);
        return this;
    }

    public DownloadNotification setText(int viewId, String text) {
        remoteViews.setTextViewText(viewId, text);
        return this;
    }
}
