package com.meltezo.walk.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AppConfig;
import app.net.api.WalkService;
import app.ui.ShareUtils;
import app.net.callback2.BaseSubscriber;
import backend.BackendServer;

import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.provider.WalkWidgetProvider;
import com.meltezo.walk.remote.model.VmGold;
import com.meltezo.walk.service.NotificationService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The Walk tab with the step service, as the app joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWalkTest {

    static BackendServer backend;
    ActivityController<MainActivity> main;
    Sensor stepSensor;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        System.setProperty(AppConfig.BACKEND, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty(AppConfig.BACKEND);
    }

    /** The device has a step counter; the app's start binds the step service, which finds it. */
    @Before
    public void startOnTheWalkTab() throws Exception {
        stepSensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors()).addSensor(stepSensor);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get().findViewById(R.id.id_walk));
    }

    @After
    public void closeApp() {
        main.pause().stop().destroy();
        App.appWidgetIds = null;   // a new process starts without them
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SensorManager sensors() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The step sensor reports its count since boot. */
    void walkTo(int counter) throws InterruptedException {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepSensor).setValues(new float[]{counter}).build());
        settle();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
    }

    static void click(View view) throws InterruptedException {
        assertTrue(view.performClick());
        settle();
    }

    View find(int id) {
        return main.get().getWindow().getDecorView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Runs the looper on through the dialogs' countdowns and the stand-in's reward video. */
    static void wait(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** The button of the daily task with this name. */
    View taskButton(String name) {
        ViewGroup list = (ViewGroup) find(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.task_name);
            if (title != null && name.equals(title.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.task_button);
            }
        }
        throw new AssertionError("no task " + name);
    }

    List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collect(main.get().getWindow().getDecorView(), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The coin dialog's "去提现" opens the Me tab, which shows the gold. */
    String goldOnTheMeTab() throws InterruptedException {
        click(find(R.id.cancel_button));
        return text(R.id.user_gold_list_btn).split("\n")[1].split("≈")[0];
    }

    @Test
    public void sensorStepsShowOnThePageAndTheIndexComesForThem() throws Exception {
        walkTo(5000);
        walkTo(7500);
        assertEquals("2500步", text(R.id.walk_steps));
        assertEquals(View.VISIBLE, find(R.id.red_bonus_1).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.red_bonus_2).getVisibility());
        assertEquals(View.INVISIBLE, find(R.id.red_bonus_3).getVisibility());
        assertEquals("1000金币", text(R.id.gold_button));
    }

    @Test
    public void noStepsYet() throws Exception {
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals("0步", text(R.id.walk_steps));
        assertEquals("再走1000步领取奖励", text(R.id.step_prompt_textview));
        click(find(R.id.gold_button));
        assertEquals("满100金币可领取，快去走路攒金币吧", lastToast());
    }

    @Test
    public void milestoneRewardDoubledAfterTheVideoRaisesTheGold() throws Exception {
        walkTo(1000);
        walkTo(2200);
        click(find(R.id.claim_prompt_textview));
        click(find(R.id.double_button));
        wait(5);
        assertEquals("20金币", text(R.id.coin_amount_view));
        assertEquals("20", goldOnTheMeTab());
    }

    @Test
    public void stepGoldSingleWhenTheDoublingIsGivenUp() throws Exception {
        walkTo(100);
        walkTo(700);
        assertEquals("300金币", text(R.id.gold_button));
        click(find(R.id.gold_button));
        wait(4);
        click(find(R.id.cancel_close_button));
        assertEquals("300金币", text(R.id.coin_amount_view));
        assertEquals("0金币", text(R.id.gold_button));
        assertEquals("300", goldOnTheMeTab());
    }

    @Test
    public void aBubbleIsClaimedAndGoesAway() throws Exception {
        TextView bubble = (TextView) find(R.id.bubble_1);
        String gold = bubble.getText().toString();
        click(bubble);
        assertEquals(View.GONE, bubble.getVisibility());
        wait(4);
        click(find(R.id.cancel_close_button));
        assertEquals(gold + "金币", text(R.id.coin_amount_view));
        assertEquals(gold, goldOnTheMeTab());
    }

    @Test
    public void theSignInTaskIsRewarded() throws Exception {
        assertEquals("立即领取", ((TextView) taskButton("每日签到")).getText().toString());
        click(taskButton("每日签到"));
        wait(4);
        click(find(R.id.cancel_close_button));
        assertEquals("100金币", text(R.id.coin_amount_view));
        assertEquals("明天再来", ((TextView) taskButton("每日签到")).getText().toString());
    }

    @Test
    public void theShareTaskBecomesClaimableAfterTheShare() throws Exception {
        click(taskButton("分享到朋友圈"));
        wait(4);
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShareUtils.wechatTimelineComponent(), share.getComponent());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("立即领取", ((TextView) taskButton("分享到朋友圈")).getText().toString());
    }

    @Test
    public void aRefusedRewardCallShowsNoCoins() throws Exception {
        walkTo(100);
        walkTo(700);
        // the same steps are claimed meanwhile (another device), so the page's claim is refused
        WalkService.getInstance().getWalkExtraReward(600, 1).subscribe(new BaseSubscriber<VmGold>(null) {
            @Override
            public void onResult(VmGold gold) {
            }
        });
        settle();
        click(find(R.id.gold_button));
        wait(4);
        click(find(R.id.cancel_close_button));
        assertEquals(null, find(R.id.coin_amount_view));
        assertEquals("300金币", text(R.id.gold_button));
    }

    @Test
    public void theVideoTaskIsRewardedAfterTheVideo() throws Exception {
        click(taskButton("看视频领金币(0/10)"));
        wait(5);
        assertEquals("立即领取", ((TextView) taskButton("看视频领金币(0/10)")).getText().toString());
        click(taskButton("看视频领金币(0/10)"));
        assertEquals("50金币", text(R.id.coin_amount_view));
    }

    @Test
    public void theWelfareShortcutStaysHiddenForTheDayOnceTapped() throws Exception {
        click(find(R.id.welfare_button));
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        wait(6);   // the splash ad, then the Walk tab
        assertEquals(View.GONE, find(R.id.welfare_button).getVisibility());
    }

    @Test
    public void theWidgetTaskGuidesToTheWidgetWhichShowsTheStepsAndOpensTheApp() throws Exception {
        click(taskButton("添加桌面小组件"));
        click(find(R.id.guide_image));
        assertTrue(visibleTexts().contains("步数小工具设置攻略"));
        main.get().onBackPressed();
        settle();

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);   // as a launcher shows each update whole
        int id = widgets.createWidget(WalkWidgetProvider.class, R.layout.layout_widget_view);
        walkTo(3000);
        walkTo(4200);
        View widget = widgets.getViewFor(id);
        assertEquals("1200步\n今日步数", ((TextView) widget.findViewById(R.id.txt_today_step)).getText().toString());
        assertEquals("立即领取", ((TextView) taskButton("添加桌面小组件")).getText().toString());

        widget.findViewById(R.id.txt_reward).performClick();
        settle();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("TO_PICK_REWARD", open.getStringExtra("widget_click_flag"));
        assertEquals("1200步\n今日步数", ((TextView) widgets.getViewFor(id).findViewById(R.id.txt_today_step)).getText().toString());
    }

    @Test
    public void theResidentNotificationShowsTheSteps() throws Exception {
        Intent start = shadowOf(app()).getNextStartedService();
        while (!NotificationService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app()).getNextStartedService();   // the step service's binding comes first
        }
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create();
        walkTo(100);
        walkTo(3100);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(NotificationService.NOTIFY_ID);
        assertEquals(NotificationService.CHANNEL_ID, notification.getChannelId());
        View shown = notification.contentView.apply(app(), null);
        assertEquals("3000步", ((TextView) shown.findViewById(R.id.module_calendar_compat_tv_step)).getText().toString());
        assertEquals("50%", ((TextView) shown.findViewById(R.id.module_calendar_compat_tv_progress)).getText().toString());
        service.destroy();
    }
}
