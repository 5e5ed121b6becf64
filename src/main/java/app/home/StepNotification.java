/*
 * Builds and posts a persistent notification with today's steps, check-in days and progress toward
 * 6000 steps. show must be called first: it stores the context and id, creates the tap intent to
 * MainActivity, then fills and sends the views. refresh reuses those stored values to rebuild and
 * resend. FACTORY returns a new instance from its create method.
 */
package app.home;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import app.screen.LazyValue;
import app.notification.NotificationHelper;

import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 常驻通知：显示今日步数、打卡天数和进度
 */
public class StepNotification {

    public static LazyValue<StepNotification> FACTORY = new LazyValue<StepNotification>() {
        @Override
        public StepNotification create(Bundle bundle) {
            return new StepNotification();
        }
    };
    public RemoteViews collapsedView;
    public RemoteViews expandedView;
    public Context context;
    public PendingIntent pendingIntent;
    public int notifyId;

    public StepNotification() {

    }

    public void show(Context context, String title, int notifyId, int stepNumberOfToday) {
        this.context = context;
        this.notifyId = notifyId;
        collapsedView = new RemoteViews("com.meltezo.walk", R.layout.notification_headup_big);
        expandedView = new RemoteViews("com.meltezo.walk", R.layout.notification_headup_big);
        Intent nfIntent = new Intent(context, MainActivity.class);
        // These flags bring an existing MainActivity to the front instead of stacking another.
        // NEW_TASK allows starting it from a non-activity context.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A time-based action keeps this intent from matching earlier ones, so getActivity makes a
        // new PendingIntent rather than updating an old one.
        nfIntent.setAction(String.valueOf(System.currentTimeMillis()));
        pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateViews(stepNumberOfToday, App.activeDays);
        send(context, title, notifyId);
    }

    public void send(Context context, String title, int notifyId) {
        NotificationHelper notificationHelper = NotificationHelper.create(context, title, notifyId);
        notificationHelper.setContent(pendingIntent, collapsedView, expandedView);
        notificationHelper.show(true);

    }

    public void refresh(final int stepNumberOfToday, final int count) {
        updateViews(stepNumberOfToday, count);
        // refresh always posts with this fixed title, not the title given to show.
        String title = "resident_notification_id";
        send(context, title, notifyId);
    }

    public final synchronized void updateViews(final int stepNumberOfToday, int count) {
        try {
            // Fresh RemoteViews are built on each update so that text actions from earlier updates
            // do not pile up.
            collapsedView = new RemoteViews("com.meltezo.walk", R.layout.notification_headup_big);
            expandedView = new RemoteViews("com.meltezo.walk", R.layout.notification_headup_big);

            collapsedView.setTextViewText(R.id.module_calendar_compat_tv_step, stepNumberOfToday + "步");
            collapsedView.setTextViewText(R.id.module_calendar_compat_tv_time, "坚持打卡" + count + "天");
            // Steps are capped at 6000 before scaling, so progress tops out at 100%. For example,
            // 4500 steps gives 4500*100/6000 = 75%, and 7200 steps gives 100%.
            String progress = (stepNumberOfToday > 6000 ? 6000 : stepNumberOfToday) * 100 / 6000 + "%";
            collapsedView.setTextViewText(R.id.module_calendar_compat_tv_progress, progress);


            expandedView.setTextViewText(R.id.module_calendar_compat_tv_step, stepNumberOfToday + "步");
            expandedView.setTextViewText(R.id.module_calendar_compat_tv_time, "坚持打卡" + count + "天");
            expandedView.setTextViewText(R.id.module_calendar_compat_tv_progress, progress);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }


}
