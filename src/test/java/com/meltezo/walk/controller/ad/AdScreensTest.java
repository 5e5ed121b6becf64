package com.meltezo.walk.controller.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import ad.sdk.main.AdSdkManager;
import app.ad.util.MemoryCache;
import app.helper.RewardDialog;
import app.net.api.UserApi;
import app.net.callback.BridgeMessage;
import app.net.callback2.BaseSubscriber;
import backend.BackendServer;

import com.android.base.jsbridge.BridgeWebView;
import com.anythink.nativead.api.ATNativeAdView;
import com.meltezo.adsdkgroup.AdGroupTest;
import com.meltezo.adsdkgroup.activity.TTDrawVideoActivity;
import com.meltezo.walk.R;
import com.meltezo.walk.application.App;
import com.meltezo.walk.controller.MainActivity;
import com.meltezo.walk.controller.SplashAd;
import com.meltezo.walk.controller.home.Home;
import com.meltezo.walk.controller.home.HomeBaseWithWebView;
import com.meltezo.walk.controller.home.HomeWalk;
import com.meltezo.walk.js.JsBridgeData;
import com.meltezo.walk.remote.model.VmAccessKey;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ads the app shows, from its start: the ad SDK set up by MainActivity, the splash ad that
 * leads to Home, the reward dialogs' feed ad and "double" video, a page's playAd, and the draw
 * video screens. The backend stand-in's adPositions choose the ad types of a position.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    static final int SPLASH = 1000309, FEED = 1000310, REWARD = 1000312, PAGE = 1000035;

    static BackendServer server;
    static Map<Integer, int[]> positions;
    ActivityController<MainActivity> main;
    MainActivity activity;
    final List<Object> got = new ArrayList<>();

    /** Like TaskWallTest, on AdGroupTest's backend stand-in; the cached ad strategies go with it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        AdGroupTest.startBackend();
        server = AdGroupTest.server;
        positions = new HashMap<>(server.adPositions);
    }

    @AfterClass
    public static void stopBackend() {
        server.adPositions.putAll(positions);
        AdSdkManager.getInstance().destroy();
        MemoryCache.getInstance().map.clear();
        AdGroupTest.stopBackend();
    }

    @Before
    public void signIn() throws Exception {
        System.clearProperty("stub.ads.nofill");
        server.adPositions.putAll(positions);
        AdSdkManager.getInstance().destroy();
        VmAccessKey[] key = new VmAccessKey[1];
        UserApi.getInstance().registerUser().subscribe(new BaseSubscriber<VmAccessKey>(null) {
            @Override
            public void onResult(VmAccessKey k) {
                key[0] = k;
            }
        });
        await(() -> key[0] != null);
        App.user().withAccessKey(key[0].accessKey).withUserId(key[0].accessKey.split("_")[1]).withWxCode("wx_test");
    }

    @After
    public void closeApp() {
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
    }

    MainActivity startMain() {
        closeApp();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = main.get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    HomeWalk startHome() throws Exception {
        startMain();
        await(() -> shown(HomeWalk.class) != null);
        return shown(HomeWalk.class);
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    static Dialog videoDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void startSetsUpTheAdSdkAndTheSplashAdLeadsHome() throws Exception {
        startMain();
        await(() -> shown(SplashAd.class) != null && shown(SplashAd.class).adContainer.getChildCount() > 0);
        TextView ad = (TextView) shown(SplashAd.class).adContainer.getChildAt(0);
        assertTrue(ad.getText().toString(), ad.getText().toString().startsWith("Pangle splash"));
        await(() -> shown(Home.class) != null);

        AdSdkManager sdk = AdSdkManager.getInstance();
        assertEquals(App.user().getAccessKey(), sdk.getAppId());
        assertEquals(79, sdk.getAppType());
        assertEquals("com.meltezo.walk", sdk.getUserProperty().getVestPackge());
        assertEquals(Long.parseLong(App.userId()), sdk.getUserProperty().getUserid());
        assertEquals(false, sdk.isDebug());
    }

    @Test
    public void splashFallsBackToTheNextNetworkAndEndsInHome() throws Exception {
        // {ad types of the splash position, networks without fill, what the splash shows}
        Object[][] cases = {{new int[]{1001, 1006}, "tt", "GDT splash"}, {new int[]{1023}, "", "TopOn splash"},
                {new int[]{1032}, "", "跳过"}, {new int[]{1001}, "tt", null}};
        for (Object[] c : cases) {
            server.adPositions.put(SPLASH, (int[]) c[0]);
            System.setProperty("stub.ads.nofill", (String) c[1]);
            startMain();
            List<String> seen = new ArrayList<>();
            await(() -> {
                SplashAd splash = shown(SplashAd.class);
                if (splash != null) {
                    texts(splash.adContainer, seen);
                }
                return shown(Home.class) != null;
            });
            String expected = (String) c[2];
            assertTrue(seen.toString(), expected == null ? seen.isEmpty() : String.join("|", seen).contains(expected));
        }
    }

    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !out.contains(((TextView) view).getText().toString())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void doubleRewardIsPaidOnlyAfterTheVideoOfEachType() throws Exception {
        HomeWalk walk = startHome();
        // {ad type of the reward position, the screen that plays it}; 1005 (a TT draw feed ad of
        // render type 2) is never shown by VideoAdLoader, the draw screens are tested below.
        Object[][] cases = {{1003, "dialog"}, {1015, "dialog"}, {1004, "dialog"}, {1016, "dialog"}, {1008, "dialog"},
                {1018, "dialog"}, {1019, "dialog"}, {1025, "dialog"}, {1026, "dialog"}, {1028, "dialog"}, {1048, "dialog"},
                {1030, "dialog"}, {8, "ZkRewardVideoActivity"}, {1022, "ApiRewardVideoActivity"},
                {100, "ReadTaskActivity"}, {1029, "TTDrawVideoActivity"}};
        for (Object[] c : cases) {
            int type = (int) c[0];
            server.adPositions.put(REWARD, new int[]{type});
            got.clear();
            ShadowDialog.reset();
            RewardDialog.showDoubleReward(walk, 100, got::add, () -> got.add("finish"));
            idle(300);
            activity.findViewById(R.id.double_button).performClick();
            await(() -> videoDialog() != null || shadowOf(activity).peekNextStartedActivity() != null
                    && shadowOf(activity).peekNextStartedActivity().getComponent() != null);
            if (c[1].equals("dialog")) {
                assertTrue(type + " " + got, got.isEmpty());
                await(() -> {
                    Dialog dialog = videoDialog();
                    View close = dialog == null ? null : dialog.getWindow().getDecorView().findViewWithTag("close");
                    if (close != null) {
                        close.performClick();
                    }
                    return !got.isEmpty();
                });
            } else {
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(type + "", c[1], intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
                playScreen(intent);
            }
            assertEquals(type + "", List.of(REWARD % 10000 * 10 + 1), got);
        }
    }

    /** Plays the ad screen the video ad opened to its end and closes it. */
    @SuppressWarnings("unchecked")
    void playScreen(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity screen = controller.get();
        idle(500);
        assertTrue(got.isEmpty());
        VideoView video = screen.findViewById(com.meltezo.adsdkgroup.R.id.video);
        if (video != null) {
            shadowOf(video).getOnPreparedListener().onPrepared(null);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        } else {
            idle(32_000);
        }
        assertTrue(got.isEmpty());
        if (screen instanceof TTDrawVideoActivity) {
            ((TTDrawVideoActivity) screen).closeText.performClick();
            if (((TTDrawVideoActivity) screen).popupLayout.getVisibility() == View.VISIBLE) {
                ((TTDrawVideoActivity) screen).popupQuit.performClick();
            }
        } else {
            screen.findViewById(com.meltezo.adsdkgroup.R.id.tv_close).performClick();
        }
        idle(100);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rewardDialogShowsTheFeedAdOfEachType() throws Exception {
        HomeWalk walk = startHome();
        // {ad types of the feed position, networks without fill, the ad view: a template view's
        // text, "image" for a picture ad, "wrapped" for TopOn's (text-only) ad view taking the
        // container's place, or null when nothing fills}
        Object[][] cases = {{new int[]{1014}, "", "Pangle"}, {new int[]{1007}, "", "GDT"}, {new int[]{1002}, "", "image"},
                {new int[]{1011}, "", "image"}, {new int[]{1021}, "", "image"}, {new int[]{1024}, "", "wrapped"},
                {new int[]{1014, 1011}, "tt", "image"}, {new int[]{1014}, "tt", null}};
        for (Object[] c : cases) {
            server.adPositions.put(FEED, (int[]) c[0]);
            System.setProperty("stub.ads.nofill", (String) c[1]);
            AdSdkManager.getInstance().destroy();
            RewardDialog.showCoinReward(walk, 100);
            await(() -> activity.findViewById(R.id.reward_banner_ad) != null);
            ViewGroup container = activity.findViewById(R.id.reward_banner_ad);
            String expected = (String) c[2];
            if (expected == null) {
                await(() -> container.getVisibility() == View.GONE);
            } else if (expected.equals("wrapped")) {
                await(() -> container.getParent() instanceof ATNativeAdView && container.getVisibility() == View.VISIBLE);
            } else if (expected.equals("image")) {
                await(() -> container.getVisibility() == View.VISIBLE
                        && ((ImageView) container.findViewById(R.id.image)).getDrawable() != null);
            } else {
                await(() -> texts(container, new ArrayList<>()).toString().contains(expected));
            }
            idle(4000);
            activity.findViewById(R.id.cancel_close_button).performClick();
            idle(500);
        }
    }

    /** A home tab holding a page, as the app's pages that call playAd are. */
    public static class Page extends HomeBaseWithWebView {
        @Override
        public int layoutId() {
            return R.layout.jsbridge_browser;
        }

        @Override
        public void onInit() {
            webView = new BridgeWebView(getContext(), null);
        }

        void playAd() {
            JsBridgeData.fromJson("{\"func\":\"playAd\",\"params\":{\"posId\":\"" + PAGE + "\",\"attr\":\"page\"}}")
                    .dispatchFunc(this, null, null, false);
        }

        List<String> toPage() {
            if (webView == null) {
                return null;
            }
            List<String> out = new ArrayList<>();
            for (BridgeMessage m : webView.startupMessages) {
                out.add(m.getData());
            }
            return out;
        }
    }

    @Test
    public void pagePlayAdShowsTheDrawScreensAndTellsThePage() throws Exception {
        HomeWalk walk = startHome();
        Page page = new Page();
        walk.attachView(page);
        await(() -> page.toPage() != null);

        server.adPositions.put(PAGE, new int[]{1017});
        page.playAd();
        await(() -> shown(AdTTDrawTemplateVideo.class) != null);
        AdTTDrawTemplateVideo template = shown(AdTTDrawTemplateVideo.class);
        await(() -> template.adContainer.getChildCount() > 0);
        idle(22_000);
        template.closeButton.performClick();
        await(() -> page.toPage().size() == 1);
        assertTrue(page.toPage().get(0), page.toPage().get(0).contains("\"type\":\"1\""));

        server.adPositions.put(PAGE, new int[]{1020});
        page.playAd();
        await(() -> shown(AdDrawVideo.class) != null);
        AdDrawVideo draw = shown(AdDrawVideo.class);
        await(() -> draw.adContainer.getChildCount() > 0);
        idle(16_000);
        draw.closeButton.performClick();
        await(() -> page.toPage().size() == 2);

        System.setProperty("stub.ads.nofill", "tt");
        server.adPositions.put(PAGE, new int[]{1003});
        page.playAd();
        await(() -> page.toPage().size() == 3);
        assertTrue(page.toPage().get(2), page.toPage().get(2).contains("\"type\":\"2\""));
    }

    @Test
    public void drawVideoScreenPaysTheExtraRewardAfterThePlayTime() throws Exception {
        HomeWalk walk = startHome();
        server.adPositions.put(REWARD, new int[]{1029});
        RewardDialog.showVideoReward(walk, got::add);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<TTDrawVideoActivity> controller = Robolectric.buildActivity(TTDrawVideoActivity.class, intent).setup();
        TTDrawVideoActivity screen = controller.get();
        await(() -> screen.videoRewardConfig != null);
        idle(5_500);
        assertEquals(View.VISIBLE, screen.cardLayout.getVisibility());
        idle(16_500);
        screen.videoRewardConfig.popPercent = 100;
        screen.closeText.performClick();
        assertEquals(View.VISIBLE, screen.popupLayout.getVisibility());
        assertTrue(screen.popupDesc.getText().toString(), screen.popupDesc.getText().toString().contains("再领"));

        // back too early: no extra reward
        screen.popupPlay.performClick();
        controller.pause();
        idle(2_000);
        controller.resume();
        assertEquals("未达到体验要求,请重试", toast());

        screen.popupPlay.performClick();
        controller.pause();
        idle(screen.videoRewardConfig.remainTime * 1000L + 500);
        controller.resume();
        await(() -> "奖励已发放".equals(toast()));
        assertEquals(View.GONE, screen.popupLayout.getVisibility());
        assertTrue(got.isEmpty());
        screen.popupQuit.performClick();
        assertEquals(List.of(REWARD % 10000 * 10 + 1), got);
    }
}
