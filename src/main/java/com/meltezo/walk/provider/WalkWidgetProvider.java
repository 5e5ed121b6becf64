/*
 * Home-screen widget that shows today's step count and the count of active days, and opens
 * MainActivity when tapped. updateViews builds one RemoteViews and wires each of three text views
 * to a broadcast from buildClickIntent that comes back to this provider. onReceive reads the
 * tapped view id from that broadcast, redraws every instance of the widget and then starts
 * MainActivity, adding an extra only for the reward view. onUpdate records the widget ids in
 * App.appWidgetIds and in ChMmkv under has_widget and widget_ids, and onDisabled clears those same
 * entries.
 */
package com.meltezo.walk.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import app.ui.Logger;
import app.ui.SpanBuilder;
import app.helper.ColorPalette;
import app.helper.StepCounter;

import com.android.base.application.BaseApp;
import com.android.base.helper.ChMmkv;
import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.MainActivity;

public class WalkWidgetProvider extends AppWidgetProvider {

    /**
     * Rebuilds the whole layout and pushes it to the given ids; txt_reward gets a click handler
     * here but no text.
     */
    public static void updateViews(AppWidgetManager appWidgetManager,
                                   int[] appWidgetIds) {

        RemoteViews updateViews = new RemoteViews(BaseApp.instance().getPackageName(), R.layout.layout_widget_view);
        updateViews.setOnClickPendingIntent(R.id.txt_today_step, buildClickIntent(R.id.txt_today_step));
        updateViews.setOnClickPendingIntent(R.id.txt_active_days, buildClickIntent(R.id.txt_active_days));
        updateViews.setOnClickPendingIntent(R.id.txt_reward, buildClickIntent(R.id.txt_reward));
        // The step count is read once per call, so the widget shows the value at refresh time
        // until the next updateViews.
        String stepNumber = "" + StepCounter.getInstance().getCurrentStep();
        String first = stepNumber + "步\n";
        // The first span call gets the range 0 to the digit count and the colour call 0 to just
        // past the newline; e.g. 1234 steps gives "1234步\n今日步数" with ranges 0–4 and 0–6.
        updateViews.setTextViewText(R.id.txt_today_step, SpanBuilder.create(first + "今日步数")
                .applyAbsoluteSize(20, 0, stepNumber.length())
                .applyForegroundColor(ColorPalette.darkRed, 0, first.length())
                .getSpannable());
        // Same two-span layout for App.activeDays, with 天 as the unit, so 12 gives ranges 0–2 and
        // 0–4.
        String number = String.valueOf(App.activeDays);
        String first1 = number + "天\n";
        updateViews.setTextViewText(R.id.txt_active_days, SpanBuilder.create(first1 + "坚持运动")
                .applyAbsoluteSize(20, 0, number.length())
                .applyForegroundColor(ColorPalette.darkRed, 0, first1.length())
                .getSpannable());
        // One call replaces the views on every listed id at once.
        appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
    }

    // The clicked view id travels in the intent data so onReceive can tell the views apart
    public static PendingIntent buildClickIntent(int id) {
        // Setting the class makes the broadcast explicit, so it reaches only this provider, whose
        // onReceive matches the CLICK action set next.
        Intent intent = new Intent();
        intent.setClass(BaseApp.instance(), WalkWidgetProvider.class);
        intent.setAction("android.appwidget.action.CLICK");
        intent.setData(Uri.parse("id:" + id));
        // Every view uses request code 0, yet the PendingIntents stay distinct because intent
        // matching compares the data URI, which differs per view id.
        return PendingIntent.getBroadcast(BaseApp.instance(), 0, intent, 0);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last instance is removed; it resets the in-memory ids and the flag and id
        // list that onUpdate stored.
        App.appWidgetIds = null;
        ChMmkv.edit().putBoolean("has_widget", false).apply();
        ChMmkv.edit().putString("widget_ids", "").apply();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes the standard widget broadcasts to onUpdate, onDisabled and the
        // rest; only the CLICK action is handled below.
        super.onReceive(context, intent);
        if ("android.appwidget.action.CLICK".equals(intent.getAction())) {
            int id;
            Uri data = intent.getData();
            if (data != null) {
                // The data has the form "id:<view id>", so the scheme-specific part is the view id
                // in decimal; a non-numeric part makes parseInt throw NumberFormatException.
                id = Integer.parseInt(data.getSchemeSpecificPart());
            } else {
                id = -1;
            }
            // NEW_TASK is required because the activity is started from a receiver context rather
            // than from an activity.
            Intent startIntent = new Intent(context, MainActivity.class);
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only a tap on txt_reward adds the extra; taps on the other views, or an id of -1,
            // just open the main screen.
            if (id == R.id.txt_reward) {
                startIntent.putExtra("widget_click_flag", "TO_PICK_REWARD");
            }
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, WalkWidgetProvider.class);
            // Every instance found for this component is redrawn, not only the tapped one, before
            // the activity starts.
            updateViews(appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
            context.startActivity(startIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ChMmkv.edit().putBoolean("has_widget", true).apply();
        StringBuilder builder = new StringBuilder();
        // Builds a comma-separated list with a trailing comma, e.g. ids {5, 9} give "5,9,", which
        // the deleteCharAt below trims to "5,9".
        for (int i = 0; i < appWidgetIds.length; i++) {
            builder.append(appWidgetIds[i]);
            builder.append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        ChMmkv.edit().putString("widget_ids", builder.toString()).apply();

        Logger.debugDefault("==## remembering ids=" + builder.toString());
        // The same ids are kept in memory for the running process before the views are drawn.
        App.appWidgetIds = appWidgetIds;
        updateViews(appWidgetManager, appWidgetIds);
    }
}
