package com.meltezo.adsdkgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ad.sdk.main.AdSdkManager;
import app.ad.listener.AdEventListener;
import app.ad.listener.AdLoadListener;
import app.ad.listener.ProgressAdListener;
import app.ad.listener.SplashListener;
import app.ad.util.PrefsUtils;
import app.config.AppConfig;
import backend.BackendServer;

import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.loader.SdkAdLoader;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad group from the app's start: AdSdkManager init as MainActivity does it, the config
 * bootstrap against the backend stand-in, and one load-and-show path per ad kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdGroupTest {

    public static BackendServer server;
    final List<String> events = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    /**
     * One stand-in for all the ad group's test classes: they share a Robolectric sandbox, so the
     * ad group's HTTP client keeps the first address it was built with.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        if (server == null) {
            server = new BackendServer(0).start();
        }
        System.setProperty(AppConfig.BACKEND, server.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(AppConfig.BACKEND);
        System.clearProperty("stub.ads.nofill");
    }

    /** MainActivity.initAdSdk with the app's values (appId 79, vest package com.meltezo.walk). */
    @Before
    public void initAdSdk() throws Exception {
        System.clearProperty("stub.ads.nofill");
        // a fresh start: the config holders are filled again by the bootstrap below
        AdConfigData.mInstance = null;
        AdDownLoadTaskData.mInstance = null;
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), register(), 79, "走路");
        manager.initTt("5000000");
        manager.initKs("YOUR_KS_APP_ID");
        manager.initGdt("YOUR_GDT_APP_ID");
        manager.setDebug(false);
        manager.setUserProperty(new UserProperty.Builder().setAppid(79).setActiveChannel("default").setAnonymous(false)
                .setFilterRegion(false).setVestPackge("com.meltezo.walk").setProduct("group2walk").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    static String register() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "bp/user/register").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("deviceId", "device-" + System.nanoTime());
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return body.replaceAll(".*\"accessKey\":\"([^\"]+)\".*", "$1");
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void configBootstrapFillsTheAdConfigAndSdkIds() throws Exception {
        await(() -> AdConfigData.getInstance().getConfig() != null && AdDownLoadTaskData.getInstance().getConfig() != null);
        assertEquals("5000000", PrefsUtils.getString("APPID_TT"));
        assertEquals(30, AdDownLoadTaskData.getInstance().getConfig().playTime);
        assertNotNull(AdConfigData.getInstance().getConfig().tbsUrl);
    }

    @Test
    public void splashLoadsAndShows() throws Exception {
        SdkAdLoader.loadSplash(activity, 1000329, false, "splash", 0, new Recorder<CAdSplashData>() {
            @Override
            public void onAdLoad(CAdSplashData ad) {
                events.add("load " + ad.getAdType());
                ad.setSplashAdListener(new SplashListener() {
                    public void onAdShow() { events.add("show"); }
                    public void onAdClicked() { events.add("click"); }
                    public void onAdSkip() { events.add("skip"); }
                    public void onAdTimeOver() { events.add("timeover"); }
                    public void onError(String errorMsg) { events.add("error"); }
                });
                ad.renderSplash(activity, container);
            }
        });
        await(() -> events.contains("show"));
        assertEquals("load 1001", events.get(0));
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void rewardVideoPlaysToTheEnd() throws Exception {
        SdkAdLoader.loadVideo(activity, video(1000332), new Recorder<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData ad) {
                events.add("load " + ad.getAdType());
                ad.setRewardAdListener(new ProgressAdListener() {
                    public void onStart() { }
                    public void onAdShow() { events.add("show"); }
                    public void onVideoComplete() { events.add("complete"); }
                    public void onAdClose() { events.add("close"); }
                });
                ad.showAd(activity);
            }
        });
        await(() -> events.contains("complete"));
        assertEquals("load 1003", events.get(0));
        assertTrue(events.indexOf("show") < events.indexOf("complete"));
    }

    @Test
    public void feedTemplateRendersIntoTheContainer() throws Exception {
        SdkAdLoader.loadAd(activity, 1000331, false, "reward_dialog", 600, 0, 0, new Recorder<CAdData>() {
            @Override
            public void onAdLoad(CAdData ad) {
                events.add("load " + ad.getAdType());
                ad.setAdEventListener(new Events());
                ad.renderTemplate(container);
            }
        });
        await(() -> events.contains("show"));
        assertEquals("load 1014", events.get(0));
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void drawAdRendersThroughTheRouter() throws Exception {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdId(1).setAdType(1020)
                .setPositionId("9001020").setRequestPosId(1000310).build();
        AdSdkManager.getInstance().loadAd(activity, config, new Recorder<CAdData>() {
            @Override
            public void onAdLoad(CAdData ad) {
                events.add("load " + ad.getAdType());
                ad.setAdEventListener(new Events());
                ad.renderDraw(container);
            }
        });
        await(() -> events.contains("show"));
        assertEquals("load 1020", events.get(0));
    }

    @Test
    public void aFeedRefillThatFindsNoAdFailsNoWaitingFeed() throws Exception {
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdId(1).setAdType(1021)
                .setPositionId("9001021").setRequestPosId(1000310).build();
        config.setAdCount(2);
        Recorder<CAdData> feed = new Recorder<CAdData>() {
            @Override
            public void onAdLoad(CAdData ad) {
                events.add("load " + ad.getAdType());
            }
        };
        AdSdkManager.getInstance().loadAd(activity, config, feed);
        await(() -> !events.isEmpty());
        // the second feed takes the cached ad and starts a refill; the third waits for its own load
        AdSdkManager.getInstance().loadAd(activity, config, feed);
        AdSdkManager.getInstance().loadAd(activity, config, feed);
        System.setProperty("stub.ads.nofill", "ks");
        shadowOf(Looper.getMainLooper()).runOneTask();
        System.clearProperty("stub.ads.nofill");
        await(() -> events.size() == 3);
        assertEquals(Arrays.asList("load 1021", "load 1021", "load 1021"), events);
    }

    @Test
    public void noFillFallsBackToTheNextNetworkThenFails() throws Exception {
        System.setProperty("stub.ads.nofill", "tt");
        SdkAdLoader.loadVideo(activity, video(1000312), new Recorder<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData ad) {
                events.add("load " + ad.getAdType());
            }
        });
        await(() -> !events.isEmpty());
        assertEquals("load 1008", events.get(0));

        events.clear();
        System.setProperty("stub.ads.nofill", "all");
        SdkAdLoader.loadVideo(activity, video(1000332), new Recorder<CAdVideoData>() {
            @Override
            public void onAdLoad(CAdVideoData ad) {
                events.add("load " + ad.getAdType());
            }
        });
        await(() -> !events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("fail"));
    }

    static BaseAdRequestConfig video(int posId) {
        return new BaseAdRequestConfig.Builder().setRequestPosId(posId).setAdPage("walk").build();
    }

    abstract class Recorder<T> implements AdLoadListener<T> {
        @Override
        public void onAdFail(String error) {
            events.add("fail " + error);
        }
    }

    class Events implements AdEventListener {
        public void onAdShow() { events.add("show"); }
        public void onAdClose() { events.add("close"); }
        public void onRenderFail() { events.add("renderFail"); }
        public void onAdClick(View view) { events.add("click"); }
        public void onADStatusChanged() { }
    }
}
