package com.meltezo.walk.controller.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import ad.sdk.main.AdSdkManager;
import app.config.AppConfig;
import app.helper.UrlSigner;
import app.net.api.UserApi;
import app.net.callback2.BaseSubscriber;
import backend.BackendServer;

import com.android.base.controller.BaseActivity;
import com.android.base.controller.BaseBrowser;
import com.android.base.controller.BaseFragment;
import com.meltezo.adsdkgroup.activity.ReadTaskActivity;
import com.meltezo.adsdkgroup.model.task.ReadTask;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.walk.R;
import com.meltezo.walk.ad.read.BrowserInnerReadTask;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.user.FillInviteCode;
import com.meltezo.walk.remote.model.VmAccessKey;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Browser pages over the backend stand-in, driven as a page drives them: the page's bridge script
 * signals "yy://__QUEUE_MESSAGE__/" and hands its queue back through "yy://return/_fetchQueue/...",
 * links go through the WebViewClient, and what the app sends to the page is the last
 * "javascript:WebViewJavascriptBridge._handleMessageFromNative(...)" it loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserBridgeTest {

    public static class Host extends BaseActivity {
    }

    static BackendServer server;
    final List<String> events = new ArrayList<>();
    ActivityController<Host> controller;
    Host host;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer(0).start();
        System.setProperty(AppConfig.BACKEND, server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty(AppConfig.BACKEND);
        System.clearProperty("stub.ads.nofill");
    }

    @Before
    public void start() throws Exception {
        VmAccessKey[] key = new VmAccessKey[1];
        UserApi.getInstance().registerUser().subscribe(new BaseSubscriber<VmAccessKey>(null) {
            @Override
            public void onResult(VmAccessKey o) {
                key[0] = o;
            }
        });
        await(() -> key[0] != null);
        App.user().withAccessKey(key[0].accessKey).withUserId(key[0].accessKey.split("_")[1]).withNickName("走路人");
        // MainActivity.initAdSdk
        AdSdkManager.getInstance().init(App.instance(), App.user().getAccessKey(), 79, "走路");
        AdSdkManager.getInstance().setUserProperty(new UserProperty.Builder().setAppid(79).setActiveChannel("default")
                .setVestPackge("com.meltezo.walk").setProduct("group2walk").build());
        // FileProvider keeps the roots of the first test's files directory
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // PermissionHelper takes a second request within 600 ms (real time) as a refusal.
        Thread.sleep(700);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void pageLoadsFromTheFrontEndHostAndGetsTheAppStateAndGold() throws Exception {
        Browser page = display(Browser.newInstance(UrlSigner.buildApiUrl("web/goldlist.html")));
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "vitalityWalk/web/goldlist.html?"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>goldlist</h1><p>金币 0</p>"));
        }
        loaded(page.webView);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(wechat);
        pageCalls(page.webView, "queryAppState", "{'pkg':'com.tencent.mm'}");
        JSONObject sent = received(page.webView);
        assertEquals("reportAppState", sent.getString("func"));
        assertEquals(2, sent.getJSONObject("params").getInt("state"));

        App.user().withCredit(-1);
        pageCalls(page.webView, "notifyGoldUpdate", "{}");
        await(() -> App.user().credit == 0);
        assertEquals("[coin_change]", events.toString());
    }

    @Test
    public void adGroupPageGetsTheDeviceInfo() throws Exception {
        ReadTask task = new ReadTask();
        task.adId = 7001;
        task.readTime = 30;
        task.clkUrl = server.url() + "vitalityWalk/web/read.html";
        ReadTaskActivity activity = Robolectric.buildActivity(ReadTaskActivity.class,
                new Intent().putExtra("data", task)).setup().get();
        WebView webView = activity.webView;
        assertEquals(task.clkUrl, shadowOf(webView).getLastLoadedUrl());

        client(webView).shouldOverrideUrlLoading(webView, "ne://message?data="
                + URLEncoder.encode("{\"func\":\"getDeviceInfo\"}", "UTF-8") + "&callbackId=cb_3");
        String js = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        JSONObject reply = new JSONObject((String) new JSONTokener(js.substring(prefix.length(), js.length() - 2)).nextValue());
        assertEquals("cb_3", reply.getString("responseId"));
        JSONObject info = new JSONObject(reply.getString("responseData")).getJSONObject("params");
        assertEquals("com.meltezo.walk", info.getString("bundle"));
        assertEquals(App.user().getAccessKey(), info.getString("accessKey"));
    }

    @Test
    public void pageToastsCopiesDownloadsLogsOutAndCloses() throws Exception {
        Browser first = display(Browser.newInstance(UrlSigner.buildApiUrl("web/signlist.html")));
        Browser page = attach(first, Browser.newInstance(UrlSigner.buildApiUrl("web/help.html")));

        pageCalls(page.webView, "toast", "{'msg':'你好'}");
        assertEquals("你好", toast());
        pageCalls(page.webView, "copyTextToClipboard", "{'text':'ABC123'}");
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pageCalls(page.webView, "downloadApk", "{'url':'" + URLEncoder.encode(server.url() + "download/game.apk", "UTF-8") + "'}");
        assertEquals("已开始下载, 请稍后", toast());
        Intent install = started("application/vnd.android.package-archive");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        pageCalls(page.webView, "invalid_accesskey", "{}");
        assertEquals("[OTHER_DEVICE_LOGIN]", events.toString());

        pageCalls(page.webView, "back", "{}");
        assertSame(first, host.navigator().topScreen());
    }

    @Test
    public void startReadOpensTheReadTaskAndTheReadCompleteReachesThePage() throws Exception {
        Browser page = display(Browser.newInstance(UrlSigner.buildApiUrl("web/task.html")));
        loaded(page.webView);
        String article = server.url() + "vitalityWalk/web/read.html?id=1";
        pageCalls(page.webView, "startRead", "{'url':'" + URLEncoder.encode(article, "UTF-8")
                + "','inner':'1','time':'2','taskId':'7','taskName':'阅读','gold':'100','jumpTimes':'0'}");
        BrowserInnerReadTask read = (BrowserInnerReadTask) host.navigator().topScreen();
        assertEquals(article, shadowOf(read.webView).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        read.onBackPressed();
        idle();
        assertSame(page, host.navigator().topScreen());
        JSONObject sent = received(page.webView);
        assertEquals("readComplete", sent.getString("func"));
        assertEquals("7", sent.getJSONObject("params").getString("taskId"));
    }

    @Test
    public void playAdLoadsTheVideoAndTheCloseReachesThePage() throws Exception {
        System.setProperty("stub.ads.nofill", "all");
        BrowserDailyReward page = display(BrowserDailyReward.newInstance(UrlSigner.buildApiUrl("web/home_welfare.html"), true));
        loaded(page.webView);
        pageCalls(page.webView, "playAd", "{'posId':'1000312','attr':'welfare'}");
        assertEquals("视频加载中", toast());
        await(() -> shadowOf(page.webView).getLastLoadedUrl().contains("closeAd"));
        JSONObject sent = received(page.webView);
        assertEquals("2", sent.getJSONObject("params").getString("type"));
        System.clearProperty("stub.ads.nofill");
    }

    @Test
    public void pageSharesTextAndPictureAndHearsTheShareComplete() throws Exception {
        BrowserBonus page = display((BrowserBonus) BrowserBonus.newInstance(UrlSigner.buildApiUrl("web/bonus.html"), true));
        loaded(page.webView);
        pageCalls(page.webView, "share", "{'type':'wechat','text':'" + server.url() + "vitalityWalk/web/invite.html'}");
        Intent text = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("userid=" + App.userId()));

        pageCalls(page.webView, "sharePic", "{'url':'" + server.url() + "vitalityWalk/web/invite.html','type':'1','needReport':'true'}");
        assertEquals("com.tencent.mm", started("image/*").getComponent().getPackageName());
        // back from WeChat more than 3 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(3100);
        controller.pause().resume();
        idle();
        assertEquals("shareComplete", received(page.webView).getString("func"));
    }

    @Test
    public void pageLinksFollowTheRoutes() throws Exception {
        Browser page = display(Browser.newInstance(UrlSigner.buildApiUrl("web/home.html")));
        String bonus = URLEncoder.encode(server.url() + "vitalityWalk/web/bonus.html", "UTF-8");

        assertTrue(link(page, "game://switch-tab?tab=me"));
        assertEquals("[me]", events.toString());

        assertTrue(link(page, "game://open-webpage?url=" + bonus + "&showActionbar=true"));
        BrowserBonus bonusPage = (BrowserBonus) host.navigator().topScreen();
        String url = shadowOf(bonusPage.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "vitalityWalk/web/bonus.html?") && url.contains("accessKey="));
        assertEquals(View.VISIBLE, bonusPage.findViewById(R.id.ui_nav_bar).getVisibility());

        assertTrue(link(page, "game://open-webpage?url=" + URLEncoder.encode(server.url() + "vitalityWalk/web/home_welfare.html", "UTF-8")));
        BrowserDailyReward welfare = (BrowserDailyReward) host.navigator().topScreen();
        assertEquals(View.GONE, welfare.findViewById(R.id.ui_nav_bar).getVisibility());

        // the app's own ne:// links take the same routes
        assertTrue(link(page, "ne://open-webpage?url=" + URLEncoder.encode(server.url() + "vitalityWalk/web/help.html?q=1%2B1", "UTF-8")));
        assertEquals(Browser.class, host.navigator().topScreen().getClass());
        url = shadowOf(((Browser) host.navigator().topScreen()).webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "vitalityWalk/web/help.html?q=1%2B1&"));

        assertTrue(link(page, "game://fillcode"));
        assertTrue(host.navigator().topScreen() instanceof FillInviteCode);

        App.user().withWxCode("wx_1");
        link(page, "game://login");
        assertEquals("", App.user().getWxCode());
        assertEquals("[me, OTHER_DEVICE_LOGIN]", events.toString());
    }

    @Test
    public void systemWebViewBrowsersLoadTheirPages() throws Exception {
        JsBridgeBrowserNative page = new JsBridgeBrowserNative();
        page.url = UrlSigner.buildApiUrl("web/help.html");
        display(page);
        assertEquals(page.url, shadowOf(page.webView).getLastLoadedUrl());
        pageCalls(page.webView, "toast", "{'msg':'系统浏览器'}");
        assertEquals("系统浏览器", toast());

        BaseBrowser base = new BaseBrowser();
        base.url = UrlSigner.buildApiUrl("web/privacy.html");
        attach(page, base);
        assertEquals(base.url, shadowOf(base.webView).getLastLoadedUrl());
    }

    @Test
    public void badCallsDoNothing() throws Exception {
        Browser page = display(Browser.newInstance(UrlSigner.buildApiUrl("web/task.html")));
        loaded(page.webView);
        int depth = host.navigator().depth();

        sendQueue(page.webView, "not json");
        pageCalls(page.webView, "startRead", "{'inner':'1','time':'30','taskId':'7'}");
        pageCalls(page.webView, "startRead", "{'url':'" + URLEncoder.encode(server.url() + "vitalityWalk/web/read.html", "UTF-8")
                + "','inner':'1','taskId':'7'}");

        assertEquals(depth, host.navigator().depth());
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(page.webView).getLastLoadedUrl());
    }

    <T extends BaseFragment> T display(T page) throws Exception {
        host.navigator().display(page, host.viewId());
        idle();
        return page;
    }

    <T extends BaseFragment> T attach(BaseFragment from, T page) {
        from.attachView(page);
        idle();
        return page;
    }

    static WebViewClient client(WebView webView) {
        return shadowOf(webView).getWebViewClient();
    }

    /** The page has finished loading: the bridge script goes in and queued messages go out. */
    static void loaded(WebView webView) {
        client(webView).onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** A link in the page; true when the app took it. */
    static boolean link(Browser page, String url) {
        boolean taken = client(page.webView).shouldOverrideUrlLoading(page.webView, url);
        idle();
        return taken;
    }

    /** The page calls the native handler NEH5CallNative with {func, params}. */
    static void pageCalls(WebView webView, String func, String params) throws Exception {
        sendQueue(webView, new JSONObject().put("func", func).put("params", new JSONObject(params)).toString());
    }

    static void sendQueue(WebView webView, String data) throws Exception {
        client(webView).shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());
        JSONArray queue = new JSONArray().put(new JSONObject().put("handlerName", "NEH5CallNative")
                .put("data", data).put("callbackId", "cb_1"));
        client(webView).shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8"));
        idle();
    }

    /** What the app last sent to the page's NENativeCallH5 handler. */
    static JSONObject received(WebView webView) throws Exception {
        String js = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(js, js.startsWith(prefix));
        String literal = js.substring(prefix.length(), js.length() - "');".length());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            text.append(c == '\\' ? literal.charAt(++i) : c);
        }
        JSONObject message = new JSONObject(text.toString());
        assertEquals("NENativeCallH5", message.getString("handlerName"));
        return new JSONObject(message.getString("data"));
    }

    /** The next activity the app starts with this MIME type, waiting for it. */
    Intent started(String type) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next = shadowOf(App.instance()).getNextStartedActivity();
            next = next != null ? next : shadowOf(host).getNextStartedActivity();
            if (next != null && type.equals(next.getType())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
