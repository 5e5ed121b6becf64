/*
 * Builds and posts one notification. create fills in the manager, context, channel id and
 * notification id. setContent then builds the NotificationCompat builder, creating the channel
 * first on Android O and later. show posts the result, optionally with flags that keep it from
 * being cleared, and does nothing if setContent has not run, since the builder is still null.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.base.application.BaseApp;

/**
 * 通知帮助类
 */
@SuppressLint("ResourceType")
public class NotificationHelper {
    public Context context;
    public String channelId;
    public int notificationId;
    public NotificationCompat.Builder builder;
    public NotificationManager manager;
    public Notification notification;

    public NotificationHelper() {

    }

    public static NotificationHelper create(Context context, String channelId, int notificationID) {

        // A null context falls back to the BaseApp instance; the manager is taken from the
        // application context.
        if (context == null) {
            context = BaseApp.instance();
        }
        NotificationHelper helper = new NotificationHelper();
        helper.manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        helper.notificationId = notificationID;
        helper.context = context;
        helper.channelId = channelId;
        return helper;
    }

    // views[0] 为普通视图，views[1] 为展开视图
    public NotificationHelper setContent(PendingIntent pendingIntent, RemoteViews... views) {
        // From O on a notification needs a channel, so the channel is created before the builder
        // that names it; older versions set vibration and sound on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelId);
            builder = new NotificationCompat.Builder(
                    context,
                    channelId)
                    .setSmallIcon(2131492906)
                    .setContentIntent(pendingIntent);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(2131492906)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setContentIntent(pendingIntent);
        }
        // At least one view must be passed, since views[0] is read without a length check; a null
        // views[0] leaves the default content view.
        if (views.length > 1 && views[1] != null) {
            builder.setCustomBigContentView(views[1]);
        }
        if (views[0] != null) {
            builder.setCustomContentView(views[0]);
        }
        return this;
    }


    @SuppressLint("NewApi")
    public void createChannel(String channelId) {
        NotificationChannel notificationChannel = new NotificationChannel(
                channelId,
                "\u6d88\u606f\u901a\u77e5",
                NotificationManager.IMPORTANCE_DEFAULT);
        // Only the resident channel turns off lights, vibration and sound; any other id keeps the
        // IMPORTANCE_DEFAULT behaviour.
        if (channelId.equals("resident_notification_id")) {
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
        }
        notificationChannel.setDescription(channelId);
        manager.createNotificationChannel(notificationChannel);
    }

    public void show(boolean isResident) {
        if (builder == null || manager == null) {
            return;
        }
        // A resident notification gets no-clear, foreground-service and ongoing flags so it cannot
        // be swiped away, and is kept in the notification field.
        if (isResident) {
            notification = builder.build();
            if (notification == null) {
                return;
            }
            notification.flags |= Notification.FLAG_NO_CLEAR
                    | Notification.FLAG_FOREGROUND_SERVICE
                    | Notification.FLAG_ONGOING_EVENT;
            manager.notify(notificationId, notification);
        } else {
            postNotification(builder.build());

        }
    }

    public final void postNotification(Notification notification) {
        if (manager != null) {
            manager.notify(notificationId, notification);
        }
    }
}
