package com.meltezo.adsdkgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ad.sdk.main.AdSdkManager;
import app.ad.util.MemoryCache;
import app.config.AppConfig;
import backend.BackendServer;

import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.activity.TaskWallActivity;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.fragment.TaskWallFragment;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;
import com.meltezo.adsdkgroup.model.task.ReadTask;
import com.xiangzi.articlesdk.ArticleListActivity;

import java.time.Duration;

import android.app.NotificationManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.ad.util.DownloadManager;
import app.ad.util.FileDownloader;
import app.apktask.PermissionGuideDialog;
import app.apktask.RewardCoinDialog;

import com.meltezo.adsdkgroup.activity.DownLoadTaskActivity;
import com.meltezo.adsdkgroup.activity.H5TaskActivity;
import com.meltezo.adsdkgroup.model.task.DownLoadTask;
import com.meltezo.adsdkgroup.service.AppActivateService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.android.controller.ServiceController;

/**
 * The task wall and its tasks against the backend stand-in, with AdSdkManager initialised as
 * MainActivity does it (see AdGroupTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWallTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        AdGroupTest.startBackend();
        server = AdGroupTest.server;
    }

    @AfterClass
    public static void stopBackend() {
        AdGroupTest.stopBackend();
    }

    @Before
    public void initAdSdk() throws Exception {
        // FileProvider keeps the roots of its first use; each test has new storage folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the tip dialog shows at most once in 2 s of real time, counted across tests
        MemoryCache.getInstance().map.remove("dialogTime");
        AdConfigData.mInstance = null;
        AdDownLoadTaskData.mInstance = null;
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), AdGroupTest.register(), 79, "走路");
        manager.setDebug(false);
        manager.setUserProperty(new UserProperty.Builder().setAppid(79).setActiveChannel("default").setAnonymous(false)
                .setFilterRegion(false).setVestPackge("com.meltezo.walk").setProduct("group2walk").build());
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() throws InterruptedException {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /** The text of the latest ToastUtils toast (a TextView toast). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static TextView enterOf(TaskWallFragment wall, int index) {
        return wall.layoutManager.findViewByPosition(index).findViewById(R.id.tv_item_task_wall_enter);
    }

    static int indexOf(TaskWallFragment wall, int adId) {
        for (int i = 0; i < wall.taskList.size(); i++) {
            if (wall.taskList.get(i).adId == adId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void readTaskFromTheWallToItsRewardAndTheRedPacket() throws Exception {
        ActivityController<TaskWallActivity> controller = Robolectric.buildActivity(TaskWallActivity.class,
                new Intent().putExtra("posId", 1000400)).setup();
        TaskWallActivity activity = controller.get();
        TaskWallFragment wall = (TaskWallFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> wall.taskList.size() == 3 && wall.config != null && wall.msgAdapter != null);
        assertEquals(3, wall.progressBar.getMax());
        assertTrue(wall.taskList.get(0).isLucky);
        // the article and BXM entries come from sdkConfigMap
        await(() -> wall.bdAdContainer != null && wall.bdAdContainer.getChildCount() > 0);
        wall.articleShareImage.performClick();
        assertEquals(ArticleListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 去完成 → tip dialog → the read page
        int index = indexOf(wall, 7001);
        assertEquals("去完成", enterOf(wall, index).getText().toString());
        enterOf(wall, index).performClick();
        click(dialog(), R.id.submit);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadTaskActivity.class.getName(), read.getComponent().getClassName());
        ReadTask task = (ReadTask) read.getSerializableExtra("data");
        assertEquals(7001, task.adId);

        ReadTaskActivity page = Robolectric.buildActivity(ReadTaskActivity.class, read).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(task.readTime));
        await(() -> "你已完成任务".equals(toast()));
        page.finish();
        // the wall reloads: the task is now to be claimed
        await(() -> wall.taskList.size() == 3 && wall.taskList.get(indexOf(wall, 7001)).state == 1);
        idle();
        assertEquals("立即领取", enterOf(wall, indexOf(wall, 7001)).getText().toString());
        // a double tap: the stand-in refuses the second claim, which shows no second reward
        enterOf(wall, indexOf(wall, 7001)).performClick();
        enterOf(wall, indexOf(wall, 7001)).performClick();
        await(() -> dialog() instanceof app.apktask.TaskWallDialog && ((TextView) dialog().findViewById(R.id.tv_overlay_task_title)).getText().toString().startsWith("恭喜你获得"));
        Thread.sleep(500);
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof app.apktask.TaskWallDialog
                && ((TextView) d.findViewById(R.id.tv_overlay_task_title)).getText().toString().startsWith("恭喜你获得")).count());
        await(() -> wall.config.redEnvelopeDTOList.get(0).state == 2);

        // the first red packet opens
        wall.redReceive1Image.performClick();
        Dialog red = dialog();
        assertEquals("0.3元现金", ((TextView) red.findViewById(R.id.tv_overlay_task_sub_title)).getText().toString());
        click(red, R.id.tv_overlay_task_bt_one);
        await(() -> wall.config.redEnvelopeDTOList.get(0).state == 3);
        controller.pause().stop().destroy();
    }

    /** The stand-in's apk, as Pangle would leave it in its download folder. */
    static File pangleDownload() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "Download");
        dir.mkdirs();
        File apk = new File(dir, "trial.apk");
        try (InputStream in = new URL(server.url() + "download/trial.apk").openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return apk;
    }

    public static void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch,
                resolveInfo(pkg));
    }

    static ResolveInfo resolveInfo(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        return ri;
    }

    @Test
    public void apkDownloadWithProgressNotificationThenInstallIntent() throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        List<String> events = new ArrayList<>();
        DownloadManager.getInstance().startDownloadWithListener(server.url() + "download/task-" + System.nanoTime() + ".apk", new FileDownloader.DownloadListener2() {
            public void onReady(long totalLength) { events.add("ready " + totalLength); }
            public void onLoading(long currentLength, long totalLength) { events.add("loading"); }
            public void onSuccess(File file) { events.add("success " + file.length()); }
            public void onFailure(String error) { events.add("failure"); }
        });
        await(() -> events.stream().anyMatch(e -> e.startsWith("success")));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("CHANNEL_ID_DOWNLOAD"));
        assertTrue(events.contains("loading"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.meltezo.adsdkgroup.utils.AppFileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a download that fails says so and leaves no notification
        events.clear();
        DownloadManager.getInstance().startDownloadWithListener(server.url() + "download/missing", new FileDownloader.DownloadListener2() {
            public void onReady(long totalLength) { }
            public void onLoading(long currentLength, long totalLength) { }
            public void onSuccess(File file) { events.add("success"); }
            public void onFailure(String error) { events.add("failure"); }
        });
        await(() -> events.contains("failure"));
        assertEquals("下载失败，请稍候重试", toast());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void trialTaskFromItsRowToTheRewardThenTheWakeUpTask() throws Exception {
        pangleDownload();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), resolveInfo("com.android.settings"));
        await(() -> AdDownLoadTaskData.getInstance().getConfig() != null);
        ActivityController<DownLoadTaskActivity> controller = Robolectric.buildActivity(DownLoadTaskActivity.class).setup();
        DownLoadTaskActivity activity = controller.get();
        // the usage-access guide comes first
        assertTrue(dialog() instanceof PermissionGuideDialog);
        await(() -> activity.taskList.size() == 1);
        DownLoadTask task = activity.taskList.get(0);
        assertEquals(5, task.taskState);
        assertEquals("com.example.trial", task.pkgName);
        idle();
        activity.layoutManager.findViewByPosition(0).performClick();
        click(dialog(), R.id.bt_overlay_dl_task);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the installer adds the package: the receiver hands it to the task and starts the watch
        installed("com.example.trial");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.trial")));
        idle();
        assertTrue(task.isInstall);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> AppActivateService.class.getName().equals(i.getComponent().getClassName())));

        // back too soon: not long enough
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("时长不足，请重新试玩", ((TextView) dialog().findViewById(R.id.tv_content_overlay_dl_task)).getText().toString());
        click(dialog(), R.id.bt_overlay_dl_task);
        assertEquals("com.example.trial", shadowOf(activity).getNextStartedActivity().getPackage());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(AdDownLoadTaskData.getInstance().getConfig().playTime));
        controller.pause().resume();
        await(() -> dialog() instanceof RewardCoinDialog);
        assertEquals("200", ((TextView) dialog().findViewById(R.id.reward_coin_count)).getText().toString());

        // the rewarded app comes back as a wake-up (sign-in) task
        await(() -> activity.taskList.size() == 1 && activity.taskList.get(0).state == 1);
        idle();
        activity.layoutManager.findViewByPosition(0).performClick();
        click(dialog(), R.id.bt_overlay_dl_task);
        assertEquals(4, activity.taskState);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(activity.taskList.get(0).time));
        ShadowDialog.reset();
        controller.pause().resume();
        await(() -> dialog() instanceof RewardCoinDialog);
        assertEquals("30", ((TextView) dialog().findViewById(R.id.reward_coin_count)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void expiredTrialTaskIsDropped() throws Exception {
        pangleDownload();
        await(() -> AdDownLoadTaskData.getInstance().getConfig() != null);
        ActivityController<DownLoadTaskActivity> controller = Robolectric.buildActivity(DownLoadTaskActivity.class).setup();
        DownLoadTaskActivity activity = controller.get();
        await(() -> activity.taskList.size() == 1);
        idle();
        DownLoadTask task = activity.taskList.get(0);
        task.createTime -= (task.config.timeout + 1) * 1000L;
        activity.layoutManager.findViewByPosition(0).performClick();
        assertEquals("任务已过期", toast());
        assertTrue(activity.taskList.isEmpty());
        controller.pause().stop().destroy();
    }

    @Test
    public void activationWatchRewardsOnlyWhenTheAppStaysOpen() throws Exception {
        activationWatch(null);
        assertTrue(rewarded[0]);
    }

    @Test
    public void leavingTheAppDuringTheWatchEndsItWithoutReward() throws Exception {
        ServiceController<AppActivateService> service = activationWatch("com.example.other");
        assertEquals("任务过程中勿随意离开，请重新开始该任务", toast());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(rewarded[0]);
    }

    static boolean[] rewarded = {false};

    /** AppActivateService watching com.example.trial; leftFor: the app the user switches to after 8 s. */
    static ServiceController<AppActivateService> activationWatch(String leftFor) throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            rewarded[0] = false;
            UsageStatsManager usm = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, usage("com.example.trial", 0));
            AppActivateService.startCheck(new app.download.DownloadTask() {
                public app.util.Callback downloadedCall() { return () -> rewarded[0] = true; }
                public int interval() { return 30; }
                public void onInstalled() { }
                public String packageName() { return "com.example.trial"; }
                public void setPackageName(String pkgName) { }
                public boolean hasAward() { return true; }
                public boolean isDownloaded() { return true; }
                public int source() { return 0; }
            });
            ServiceController<AppActivateService> service = Robolectric.buildService(AppActivateService.class).create();
            assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
            for (int i = 0; i < 40; i++) {
                if (i == 8 && leftFor != null) {
                    shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, usage(leftFor, 1000));
                }
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                idle();
            }
            return service;
        } finally {
            RxJavaPlugins.reset();
        }
    }

    static UsageStats usage(String pkg, long later) {
        long now = System.currentTimeMillis() + later;
        return ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).setLastTimeUsed(now).build();
    }

    @Test
    public void h5TaskReadLinkTimesTheReadAndRewardsOnReturn() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            ActivityController<H5TaskActivity> controller = Robolectric.buildActivity(H5TaskActivity.class,
                    new Intent().putExtra("taskType", 1).putExtra("url", server.url() + "vitalityWalk/web/business.html")).setup();
            H5TaskActivity activity = controller.get();
            ReadTask task = new ReadTask();
            task.adId = 7003;
            task.openType = 1;
            task.readTime = 20;
            task.rewardGold = 80;
            task.creditName = "金币";
            task.clkUrl = server.url() + "vitalityWalk/web/read.html";
            String link = "adsdk://task-read?data=" + Uri.encode(new com.google.gson.Gson().toJson(task));
            android.webkit.WebViewClient client = shadowOf((android.webkit.WebView) activity.webView).getWebViewClient();
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
            click(dialog(), R.id.submit);
            assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
            controller.pause();
            clock.advanceTimeBy(task.readTime, TimeUnit.SECONDS);
            controller.resume();
            await(() -> dialog() instanceof RewardCoinDialog);
            assertEquals("80", ((TextView) dialog().findViewById(R.id.reward_coin_count)).getText().toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The hidden X5 page's answer to a bridge call, as its script sends it (ne://message). */
    static void pageSays(android.webkit.WebView page, String func, String key, String value) {
        String message = new com.meltezo.adsdkgroup.js.JsBridgeData(func).put(key, value).toJson();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ne://message?data=" + Uri.encode(message)));
    }

    static String lastCall(android.webkit.WebView page) {
        return Uri.decode(shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tbsRowFromTheHiddenPageToItsReward() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            await(() -> AdDownLoadTaskData.getInstance().getConfig() != null && AdConfigData.getInstance().getConfig() != null);
            ActivityController<DownLoadTaskActivity> controller = Robolectric.buildActivity(DownLoadTaskActivity.class).setup();
            DownLoadTaskActivity activity = controller.get();
            android.webkit.WebView page = activity.webView;
            assertEquals(AdConfigData.getInstance().getConfig().tbsUrl, shadowOf(page).getLastLoadedUrl());
            // the page is ready: the screen asks for its apps, which become rows
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "adsdk://tbsInit?state=1"));
            assertTrue(lastCall(page).contains("getTbsData"));
            String apps = "[{\"key\":\"tbs-1\",\"appName\":\"TBS试玩\",\"packageName\":\"com.example.trial\"}]";
            pageSays(page, "getTbsData", "data", apps);
            await(() -> activity.taskList.size() == 1 && activity.taskList.get(0).taskState == 6);
            idle();
            // a failed install drops the row and asks again
            activity.layoutManager.findViewByPosition(0).performClick();
            click(dialog(), R.id.bt_overlay_dl_task);
            assertTrue(lastCall(page).contains("tbsInstall") && lastCall(page).contains("tbs-1"));
            pageSays(page, "tbsInstall", "result", "1");
            assertEquals("tbs 安装失败", toast());
            assertTrue(activity.taskList.isEmpty() && lastCall(page).contains("getTbsData"));
            pageSays(page, "getTbsData", "data", apps);
            await(() -> activity.taskList.size() == 1);
            idle();

            activity.layoutManager.findViewByPosition(0).performClick();
            click(dialog(), R.id.bt_overlay_dl_task);
            pageSays(page, "tbsInstall", "result", "0");
            assertEquals(6, activity.taskState);
            // the page's install lands; the app is watched while it stays open
            UsageStatsManager usm = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, usage("com.example.trial", 0));
            installed("com.example.trial");
            activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.trial")));
            idle();
            Robolectric.buildService(AppActivateService.class).create();
            for (int i = 0; i < 40; i++) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                idle();
            }
            assertTrue(activity.isAddReward);
            controller.pause().resume();
            await(() -> dialog() instanceof RewardCoinDialog);
            assertEquals("200", ((TextView) dialog().findViewById(R.id.reward_coin_count)).getText().toString());
            assertEquals(2, AdDownLoadTaskData.getInstance().getConfig().adTypeConfig.ad_tbs.downloadRemain);
            assertTrue(activity.taskList.isEmpty() && lastCall(page).contains("getTbsData"));
            controller.pause().stop().destroy();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void tbsTemplateAdShowsAndItsClickOpensTheDetailPage() throws Exception {
        await(() -> AdConfigData.getInstance().getConfig() != null);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout parking = new android.widget.FrameLayout(host), container = new android.widget.FrameLayout(host);
        List<String> events = new ArrayList<>();
        app.ad.listener.AdLoadListener<com.meltezo.adsdkgroup.model.CAdData> listener = new app.ad.listener.AdLoadListener<com.meltezo.adsdkgroup.model.CAdData>() {
            public void onAdLoad(com.meltezo.adsdkgroup.model.CAdData ad) {
                events.add("load " + ad.getAdType());
                ad.setAdEventListener(new app.ad.listener.DefaultAdListener() {
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick(View view) { events.add("click"); }
                });
                ad.renderTemplate(container);
            }
            public void onAdFail(String error) { events.add("fail " + error); }
        };
        com.meltezo.adsdkgroup.config.BaseAdRequestConfig config = new com.meltezo.adsdkgroup.config.BaseAdRequestConfig.Builder()
                .setAdId(1).setAdType(1027).setRequestPosId(1000310).setParentView(parking).build();
        AdSdkManager.getInstance().loadAd(host, config, listener);
        com.meltezo.adsdkgroup.tbs.TBSAd ad = (com.meltezo.adsdkgroup.tbs.TBSAd) parking.getChildAt(0);
        assertEquals(AdConfigData.getInstance().getConfig().tbsDomain, shadowOf(ad).getLastLoadedUrl());
        android.webkit.WebViewClient page = shadowOf(ad).getWebViewClient();
        assertTrue(page.shouldOverrideUrlLoading(ad, "adsdk://ad-action?action=exposure"));
        assertEquals(List.of("load 1027", "show"), events);
        assertEquals(ad, container.getChildAt(0));
        // after a tap, the page's navigation is a click that opens the detail page
        ad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        String landing = server.url() + "vitalityWalk/web/ad.html?adId=tbs";
        assertTrue(page.shouldOverrideUrlLoading(ad, landing));
        assertEquals("click", events.get(2));
        Intent detail = shadowOf(host).getNextStartedActivity();
        com.meltezo.adsdkgroup.tbs.TBSAdDetailActivity detailPage = Robolectric.buildActivity(com.meltezo.adsdkgroup.tbs.TBSAdDetailActivity.class, detail).setup().get();
        assertEquals(landing, shadowOf((android.webkit.WebView) detailPage.webView).getLastLoadedUrl());

        // a page that can't show its ad says so
        events.clear();
        AdSdkManager.getInstance().loadAd(host, config, listener);
        com.meltezo.adsdkgroup.tbs.TBSAd failing = (com.meltezo.adsdkgroup.tbs.TBSAd) parking.getChildAt(0);
        shadowOf(failing).getWebViewClient().shouldOverrideUrlLoading(failing, "adsdk://ad-action?action=loadFail&msg=nofill");
        assertEquals(List.of("fail nofill"), events);
        assertEquals(0, parking.getChildCount());
    }

    @Test
    public void readLinkOpensTheDialogModeReadPageThatRewardsAfterTimeAndPages() throws Exception {
        ReadTask task = new ReadTask();
        task.adId = 7001;
        task.openType = 2;
        task.readTime = 10;
        task.jumpTimes = 1;
        task.rewardGold = 100;
        task.creditName = "金币";
        task.clkUrl = server.url() + "vitalityWalk/web/read.html";
        // a page of the ad group's browser carries the link
        com.meltezo.adsdkgroup.tbs.TBSAdDetailActivity browser = Robolectric.buildActivity(com.meltezo.adsdkgroup.tbs.TBSAdDetailActivity.class,
                new Intent().putExtra("url", server.url() + "vitalityWalk/web/business.html")).setup().get();
        android.webkit.WebView page = browser.webView;
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "adsdk://task-read?data=" + Uri.encode(new com.google.gson.Gson().toJson(task))));
        assertTrue(dialog() instanceof app.apktask.ReadTaskTipDialog);
        click(dialog(), R.id.submit);
        Intent open = shadowOf(browser).getNextStartedActivity();
        ReadTaskActivity read = Robolectric.buildActivity(ReadTaskActivity.class, open).setup().get();
        android.webkit.WebView article = read.webView;
        android.webkit.WebViewClient client = shadowOf(article).getWebViewClient();
        client.onPageFinished(article, task.clkUrl);

        // leaving early asks first
        read.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("还未达到要求，现在退出将无法获得奖励，确定退出么", ((TextView) dialog().findViewById(R.id.desc)).getText().toString());
        click(dialog(), R.id.btn_right);
        assertFalse(read.isFinishing());

        // one more page is read, and upward swipes keep the countdown going
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        article.loadUrl(server.url() + "vitalityWalk/web/news.html");
        client.onPageFinished(article, server.url() + "vitalityWalk/web/news.html");
        for (int i = 0; i <= task.readTime; i++) {
            swipeUp(article);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        await(() -> "你已完成任务".equals(toast()));
        assertTrue(read.rewarded);
    }

    static void swipeUp(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 800, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void analyticsHitReachesTheDataEndpoint() throws Exception {
        // a normal permission, granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        com.meltezo.adsdkgroup.hit.SdkHit.appPageView("高额下载页");
        // SensorsData sends its queue every 15 s; flushing stands for that wait
        await(() -> {
            com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance().flush();
            return server.hits.stream().anyMatch(h -> h != null && h.contains("\"AppPageView\"") && h.contains("高额下载页"));
        });
    }

    @Test
    public void installFromAnAppStoreIsCaughtAndTheTaskDropped() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            pangleDownload();
            await(() -> AdDownLoadTaskData.getInstance().getConfig() != null);
            ActivityController<DownLoadTaskActivity> controller = Robolectric.buildActivity(DownLoadTaskActivity.class).setup();
            DownLoadTaskActivity activity = controller.get();
            await(() -> activity.taskList.size() == 1);
            idle();
            activity.layoutManager.findViewByPosition(0).performClick();
            click(dialog(), R.id.bt_overlay_dl_task);
            // the user goes to an app store instead of the installer
            UsageStatsManager usm = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, usage("com.xiaomi.market", 0));
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
            idle();
            controller.pause().resume();
            assertEquals("检测到您从应用市场下载，将无法获得该任务奖励！", ((TextView) dialog().findViewById(R.id.tv_content_overlay_dl_task)).getText().toString());
            click(dialog(), R.id.bt_overlay_dl_task);
            await(() -> activity.taskList.isEmpty());
            assertTrue(app.ad.util.PrefsUtils.getString("DOWNLOAD_TASK_APKS", "").contains("com.example.trial"));
            controller.pause().stop().destroy();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void trialFinishedAfterItsTimeGetsTheExpiredReward() throws Exception {
        pangleDownload();
        await(() -> AdDownLoadTaskData.getInstance().getConfig() != null);
        ActivityController<DownLoadTaskActivity> controller = Robolectric.buildActivity(DownLoadTaskActivity.class).setup();
        DownLoadTaskActivity activity = controller.get();
        await(() -> activity.taskList.size() == 1);
        idle();
        DownLoadTask task = activity.taskList.get(0);
        activity.layoutManager.findViewByPosition(0).performClick();
        click(dialog(), R.id.bt_overlay_dl_task);
        installed("com.example.trial");
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.trial")));
        idle();
        // the watch ends well, but past the task's time
        task.createTime -= (task.config.timeout + 1) * 1000L;
        activity.installCallback.downloadedCall().execute();
        controller.pause().resume();
        await(() -> dialog() instanceof app.apktask.OverlayTipDialog
                && "倒计时结束".equals(((TextView) dialog().findViewById(R.id.tv_title_overlay_dl_task)).getText().toString()));
        assertEquals("任务消失，获得50金币", ((TextView) dialog().findViewById(R.id.tv_subtitle_overlay_dl_task)).getText().toString());
        controller.pause().stop().destroy();
    }
}
