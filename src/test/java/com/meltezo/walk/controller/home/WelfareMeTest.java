package com.meltezo.walk.controller.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;
import app.net.api.TaskApi;
import app.net.api.UserApi;
import app.net.api.WalkService;
import app.http.exception.ApiException;
import app.net.callback2.BaseSubscriber;
import app.net.callback2.CommonParams;
import app.screen.Screen;
import app.update.download.DownloadManager;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltezo.walk.R;
import com.meltezo.walk.ad.read.BrowserInnerReadTask;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.controller.browser.Browser;
import com.meltezo.walk.controller.user.FillInviteCode;
import com.meltezo.walk.remote.model.VmAccount;

import java.io.File;
import java.time.Duration;

import io.reactivex.Observable;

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
import org.robolectric.annotation.GraphicsMode;

/**
 * The Welfare and Me tabs, invites and sharing, and Settings, from the app's start (tourist entry)
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WelfareMeTest {

    static BackendServer backend;
    ActivityController<MainActivity> main;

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

    @Before
    public void startApp() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(R.id.id_walk);
    }

    /** Where a new process puts the update download (the field is set once per process). */
    @Before
    public void downloadDir() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app.update.download.DownloadTask.saveDir = Environment.getExternalStorageDirectory() + File.separator + DownloadManager.apkDir;
    }

    @After
    public void closeApp() {
        CommonParams.params.put("appVersion", "1.0.0");
        main.pause().stop().destroy();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) throws InterruptedException {
        assertTrue(v.performClick());
        settle();
    }

    void click(int id) throws InterruptedException {
        click(main.get().findViewById(id));
    }

    void selectTab(int i) throws InterruptedException {
        ((TabLayout) main.get().findViewById(R.id.tab_ll)).getTabAt(i).select();
        settle();
    }

    Screen top() {
        return main.get().navigator().topScreen();
    }

    String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    static String lastToast() {
        Toast toast = shadowOf(app()).getShownToasts().get(shadowOf(app()).getShownToasts().size() - 1);
        return ((TextView) toast.getView()).getText().toString();
    }

    /** The shown view with this text (the dialogs live in the activity's window). */
    View find(String text) {
        return find(main.get().getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The welfare row whose title is this, as the list shows it now. */
    View welfareRow(String title) {
        ViewGroup list = main.get().findViewById(R.id.welfare_task_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    String welfareAction(String title) {
        return ((TextView) welfareRow(title).findViewById(R.id.task_action)).getText().toString();
    }

    /** The app comes back to the front, as after the external browser. */
    void comeBack() throws InterruptedException {
        main.pause().stop().restart().start().resume();
        settle();
    }

    /** A request through the app's services, as the screens make it, waited for on the main looper. */
    @SuppressWarnings("unchecked")
    static <T> T call(Observable<?> request) {
        Object[] out = new Object[1];
        request.subscribe(new BaseSubscriber<Object>(null) {
            @Override
            public void onResult(Object response) {
                out[0] = response;
            }

            @Override
            public void onApiError(ApiException e) {
                out[0] = e;
            }
        });
        for (int i = 0; i < 1000 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return (T) out[0];
    }

    /** Earns welfare points (tasks 1 and 2 claimed) and step gold through the app's services. */
    static void earnPointsAndGold() {
        for (String task : new String[]{"1", "2"}) {
            call(TaskApi.getInstance().reportReadTask(task));
            call(TaskApi.getInstance().claimTaskReward(task));
        }
        call(WalkService.getInstance().getWalkExtraReward(2000, 2));
        call(WalkService.getInstance().getWalkExtraReward(4000, 2));
    }

    static int gold() {
        return ((VmAccount) call(UserApi.getInstance().getAccountInfo())).userInfo.gold;
    }

    @Test
    public void welfareReadTaskInTheAppIsReportedThenClaimed() throws Exception {
        selectTab(1);
        assertEquals("0/3", text(R.id.text_progress));
        View lucky = ((ViewGroup) main.get().findViewById(R.id.welfare_task_list)).getChildAt(0);
        assertEquals("?", ((TextView) lucky.findViewById(R.id.welfare_reward)).getText().toString());

        click(welfareRow("浏览器阅读").findViewById(R.id.task_action));
        BrowserInnerReadTask read = (BrowserInnerReadTask) top();
        android.webkit.WebViewClient client = shadowOf(read.webView).getWebViewClient();
        client.onPageFinished(read.webView, read.webView.getUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        read.webView.loadUrl(backend.url() + "vitalityWalk/web/next.html");
        client.onPageFinished(read.webView, read.webView.getUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        settle();
        click(read.getView().findViewById(com.android.base.R.id.base_actionbar_left));

        assertTrue(top() instanceof HomeWelfare);
        assertEquals("领取", welfareAction("浏览器阅读"));
        int before = gold();
        click(welfareRow("浏览器阅读").findViewById(R.id.task_action));
        assertEquals("已完成", welfareAction("浏览器阅读"));
        assertEquals("2/3", text(R.id.text_progress));
        assertEquals(before + 150, gold());
    }

    @Test
    public void welfareReadInTheBrowserCountsOnlyOnceItsTimeIsUp() throws Exception {
        selectTab(1);
        click(welfareRow("阅读资讯").findViewById(R.id.task_action));
        click(find("跳转浏览器，认真阅读30秒即可获得奖励!").getRootView().findViewById(R.id.right));
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("web/read.html"));
        comeBack();
        assertEquals("未达到任务要求哦~", lastToast());
        assertEquals("去完成", welfareAction("阅读资讯"));

        click(welfareRow("阅读资讯").findViewById(R.id.task_action));
        click(find("跳转浏览器，认真阅读30秒即可获得奖励!").getRootView().findViewById(R.id.right));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        comeBack();
        assertEquals("领取", welfareAction("阅读资讯"));
    }

    @Test
    public void fullWelfareProgressOffersTheWithdrawalOnMe() throws Exception {
        earnPointsAndGold();
        selectTab(1);
        assertEquals("3/3", text(R.id.text_progress));
        assertNotNull(find("0.3元无门槛提现"));
        click(find("0.3元无门槛提现").getRootView().findViewById(R.id.achieve_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        assertTrue(top() instanceof HomeMe);
    }

    @Test
    public void meShowsGoldAndWithdrawsThenOpensTheRecords() throws Exception {
        earnPointsAndGold();
        int gold = gold();
        selectTab(2);
        assertTrue(text(R.id.user_gold_list_btn), text(R.id.user_gold_list_btn).startsWith("当前金币:\n" + gold + "≈"));
        ViewGroup cash = main.get().findViewById(R.id.cash_items_rv);
        assertEquals("0.30元", ((TextView) cash.getChildAt(0).findViewById(R.id.user_gold_list_btn)).getText().toString());
        assertEquals("3/3", ((TextView) main.get().findViewById(R.id.withdraw_condition_collect).findViewById(R.id.countText)).getText().toString());
        assertEquals("所需金币:3000", text(R.id.gold_required_tv));

        click(R.id.withdraw_now_tv);
        assertEquals("提现成功", lastToast());
        assertEquals(gold - 3000, gold());
        assertTrue(text(R.id.user_gold_list_btn).startsWith("当前金币:\n" + (gold - 3000)));

        click(R.id.withdraw_detail_tv);
        assertTrue(((Browser) top()).url.contains("web/withdrawlist.html"));
        main.get().onBackPressed();
        settle();
        click(R.id.user_gold_list_btn);
        assertTrue(((Browser) top()).url.contains("web/goldlist.html"));
    }

    @Test
    public void withdrawalWithoutTheWelfareChanceIsRefusedOnTheSpot() throws Exception {
        selectTab(2);
        click(R.id.withdraw_now_tv);
        assertEquals("您还没有0.3元专享提现机会", lastToast());
    }

    @Test
    public void withdrawalPastTheBalanceIsRefusedByTheBackend() throws Exception {
        for (String task : new String[]{"1", "2"}) {
            call(TaskApi.getInstance().reportReadTask(task));
            call(TaskApi.getInstance().claimTaskReward(task));
        }
        selectTab(2);
        click(R.id.withdraw_now_tv);
        assertEquals("金币不足", lastToast());
        assertEquals(250, gold());
    }

    @Test
    public void inviteCardWithItsQrCodeIsSharedToWeChat() throws Exception {
        selectTab(2);
        click(R.id.gold_cl);
        click(find("微信好友"));
        settle();
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        Bitmap card;
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(app().getExternalCacheDir(), image.getLastPathSegment()).toPath());
        card = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int[] pixels = new int[card.getWidth() * card.getHeight()];
        card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        String qr = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)))).getText();
        assertTrue(qr, qr.contains("code=" + App.userId()));
    }

    @Test
    public void inviteCodeIsFilledAndAnEmptyOneIsRefused() throws Exception {
        String master = App.userId();
        App.user().withAccessKey(WelfareMeTest.<com.meltezo.walk.remote.model.VmAccessKey>call(
                UserApi.getInstance().registerUser()).accessKey);
        selectTab(2);
        click(R.id.invite_code_input_tv);
        click(find("提交"));
        assertEquals("请填写邀请码", lastToast());
        ((EditText) find("提交").getRootView().findViewById(R.id.editMessage)).setText(master);
        click(find("提交"));
        assertEquals(null, find("提交"));
        assertTrue(((VmAccount) call(UserApi.getInstance().getAccountInfo())).userInfo.hasFillInvitationCode);
    }

    @Test
    public void fillCodeScreenShowsARefusalAndStaysOpen() throws Exception {
        String master = App.userId();
        App.user().withAccessKey(WelfareMeTest.<com.meltezo.walk.remote.model.VmAccessKey>call(
                UserApi.getInstance().registerUser()).accessKey);
        assertTrue(app.helper.UrlRouter.openUrl((com.android.base.controller.BaseFragment) top(), "game://fillcode", false));
        settle();
        FillInviteCode fill = (FillInviteCode) top();
        fill.inviteCodeInput.setText("99999");
        click(fill.submitView);
        assertEquals("邀请码无效", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(fill, top());
        fill.inviteCodeInput.setText(master);
        click(fill.submitView);
        assertEquals("邀请码填写成功", lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(fill == top());
    }

    @Test
    public void settingsCopiesTheIdAndOpensTheAgreement() throws Exception {
        selectTab(2);
        click(R.id.nickname_tv);
        assertEquals(App.userId(), text(R.id.id_code));
        click(R.id.id_copy);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(App.userId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.agreement);
        assertTrue(((Browser) top()).url.contains("web/agreement.html"));
    }

    @Test
    public void updateIsDownloadedWithItsNotificationThenInstalled() throws Exception {
        selectTab(2);
        click(R.id.nickname_tv);
        click(R.id.version_update);
        assertNotNull(find("升级提醒:1.0.1"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(find("确定").performClick());
        Notification progress = shadowOf(notifications).getAllNotifications().get(0);
        assertNotNull(notifications.getNotificationChannel(progress.getChannelId()));
        settle();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(app.update.download.DownloadTask.saveDir, "walk-1.0.1.apk").isFile());
    }

    @Test
    public void noUpdateWhenTheAppIsAtTheLatestVersion() throws Exception {
        CommonParams.params.put("appVersion", "1.0.1");
        selectTab(2);
        click(R.id.nickname_tv);
        click(R.id.version_update);
        assertEquals("当前已经是最新版本", lastToast());
    }

    @Test
    public void clearCacheEmptiesTheDownloads() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), DownloadManager.apkDir + "/old.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        selectTab(2);
        click(R.id.nickname_tv);
        click(R.id.clear_cache);
        assertEquals("清除成功", lastToast());
        assertFalse(apk.exists());
    }
}
