package com.meltezo.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.apktask.ApkTaskDialog;
import app.apktask.StayTaskGuideDialog;
import app.config.AppConfig;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.meltezo.adsdkgroup.TaskWallTest;
import com.meltezo.adsdkgroup.activity.DownLoadTaskActivity;
import com.meltezo.walk.application.App;
import com.meltezo.walk.application.User;
import com.android.base.controller.BaseFragment;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.controller.home.HomeBase;
import com.meltezo.walk.wxapi.WXEntryActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start and login jobs, from the launcher activity on, against the backend stand-in.
 * NATIVE graphics as in StartApp; that also keeps these starts out of the sandbox of the ad group's
 * tests, where the app's process-wide clients would keep this class's (stopped) backend address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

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
    public void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeApp() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    MainActivity start() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    /** Runs the main looper (and its clock) while the requests come back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** The screen showing (the Home tabs are Home's). */
    String screen() {
        String top = "";
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !(f instanceof HomeBase) && f.isVisible()) {
                top = f.getClass().getSimpleName();
            }
        }
        return top;
    }

    /** The Home tab showing. */
    String tab() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeBase && f.isVisible()) {
                return f.getClass().getSimpleName();
            }
        }
        return "";
    }

    void click(int id) throws InterruptedException {
        assertTrue(main.get().findViewById(id).performClick());
        settle();
    }

    @Test
    public void firstStartRegistersTheDeviceThenOpensLogin() throws Exception {
        start();
        String key = App.user().getAccessKey();
        assertTrue(key, key.startsWith("ak_"));
        assertEquals(key.split("_")[1], App.userId());
        assertEquals("Login", screen());
    }

    @Test
    public void touristEntryReachesHomeAndASecondStartGoesStraightOn() throws Exception {
        start();
        String key = App.user().getAccessKey();
        click(R.id.id_walk);
        assertEquals("Home", screen());
        assertEquals("HomeWalk", tab());

        main.pause().stop().destroy();
        App.user = com.meltezo.walk.application.User.load();   // what a new process reads back
        start();
        assertEquals(key, App.user().getAccessKey());
        assertEquals("Home", screen());
        assertEquals("HomeWalk", tab());
    }

    @Test
    public void weChatLoginComesBackThroughWXEntryActivity() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        start();
        String deviceKey = App.user().getAccessKey();
        click(R.id.id_wechat);

        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, back).setup();
        settle();

        assertTrue(App.user().getWxCode().startsWith("wx_"));
        assertNotEquals(deviceKey, App.user().getAccessKey());
        assertEquals(App.user().getAccessKey().split("_")[1], App.userId());
        assertEquals("Home", screen());
    }

    @Test
    public void theDailyLocationUploadSendsLatitudeAndLongitudeInTheirPlaces() throws Exception {
        start();
        App.user().withRestrict(true).saveToStorage();
        Location beijing = new Location(LocationManager.GPS_PROVIDER);
        beijing.setLatitude(39.9);
        beijing.setLongitude(116.4);
        beijing.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(beijing);
        settle();
        // the backend restricts a position that is none (a latitude of 116.4)
        assertFalse(App.user().isRestrict());
        // and a start later that day, which uploads no more, reads the answer back
        assertFalse(User.load().isRestrict());
    }

    @Test
    public void aRefusedAccessKeySendsTheUserBackToLogin() throws Exception {
        App.user().withAccessKey("ak_999_gone").withUserId("999").withWxCode("mock_wechat_code").saveToStorage();
        start();
        assertEquals("Login", screen());
        assertEquals("", App.user().getAccessKey());
    }

    @Test
    public void anAdsApkInItsFolderBringsUpTheDownloadTaskWindowLeadingToTheTaskScreen() throws Exception {
        File dir = new File(app().getExternalFilesDir(""), "Download");
        dir.mkdirs();
        try (InputStream in = new URL(backend.url() + "download/trial.apk").openStream()) {
            Files.copy(in, new File(dir, "trial.apk").toPath());
        }
        start();
        click(R.id.id_walk);
        ApkTaskDialog window = (ApkTaskDialog) ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        window.findViewById(R.id.tv_button_apk_task).performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(app()).getNextStartedActivity().getType());

        // installed, then opened from the retry tip and played for the trial's time
        TaskWallTest.installed("com.example.trial");
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.trial")));
        settle();
        window.onWindowFocusChanged(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_overlay_dl_task).performClick();
        assertEquals("com.example.trial", shadowOf(app()).getNextStartedActivity().getPackage());
        window.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        window.onWindowFocusChanged(true);
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StayTaskGuideDialog);
        // the start listed no wake-up task yet, so the guide shows no task picture
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_task).getVisibility());

        // the next start lists the trial app's wake-up task: the guide's picture leads to the task screen
        closeApp();
        StayTaskGuideDialog guide = new StayTaskGuideDialog(start(), 200);
        guide.show();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_task).getVisibility());
        guide.findViewById(R.id.iv_task).performClick();
        assertEquals(DownLoadTaskActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabsSwitch() throws Exception {
        start();
        click(R.id.id_walk);
        TabLayout tabs = main.get().findViewById(R.id.tab_ll);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        settle();
        assertEquals("HomeWelfare", tab());
        tabs.getTabAt(2).select();
        settle();
        assertEquals("HomeMe", tab());
        tabs.getTabAt(0).select();
        settle();
        assertEquals("HomeWalk", tab());
    }
}
