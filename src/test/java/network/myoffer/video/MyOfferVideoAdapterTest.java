package network.myoffer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.anythink.myoffer.ui.MyOfferAdActivity;
import com.anythink.network.myoffer.MyOfferError;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyOfferVideoAdapterTest {

    final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    final MyOfferVideoListener listener = new MyOfferVideoListener() {
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdLoadFailed(MyOfferError error) { events.add("loadFailed " + error.printStackTrace()); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onVideoAdPlayStart() { events.add("playStart"); }
        @Override public void onVideoAdPlayEnd() { events.add("playEnd"); }
        @Override public void onVideoShowFailed(MyOfferError error) { events.add("showFailed"); }
    };

    @After
    public void clearOffers() {
        System.clearProperty("stub.topon.offers");
    }

    /** Runs the main looper until an event arrives (the download runs on a background thread). */
    void awaitEvent() {
        long end = System.currentTimeMillis() + 5000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    @Test
    public void loadsTheOfferVideoThenShowsItToItsEnd() throws Exception {
        File video = File.createTempFile("offer", ".mp4");
        Files.write(video.toPath(), new byte[4096]);
        System.setProperty("stub.topon.offers", "{\"p1\":[{\"offer_id\":\"o1\",\"title\":\"Play\",\"video_url\":\""
                + video.toURI() + "\",\"daily_cap\":1}]}");
        // the device's decoder: a 3 s video
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MyOfferVideoAdapter adapter = new MyOfferVideoAdapter(host, "p1", "o1", "{\"close_time\":1000}", false);
        adapter.setVideoListener(listener);

        adapter.load();
        awaitEvent();
        assertEquals(List.of("loaded"), events);
        assertTrue(adapter.isReady());

        adapter.show(Collections.<String, Object>singletonMap("extra_request_id", "r1"));
        Intent screen = shadowOf(host).getNextStartedActivity();
        ActivityController<MyOfferAdActivity> controller = Robolectric.buildActivity(MyOfferAdActivity.class, screen).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ViewGroup root = (ViewGroup) controller.get().findViewById(android.R.id.content);
        ViewGroup screenRoot = (ViewGroup) root.getChildAt(0);
        // the end card is on top; its close mark closes the screen
        screenRoot.getChildAt(screenRoot.getChildCount() - 1).findViewWithTag("close").performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        assertEquals(List.of("loaded", "show", "playStart", "playEnd", "closed"), events);
        // its daily cap of one show is reached
        assertFalse(adapter.isReady());
    }

    @Test
    public void anOfferThePlacementDoesNotHaveFailsToLoad() {
        MyOfferVideoAdapter adapter = new MyOfferVideoAdapter(host, "p2", "missing", "{}", false);
        adapter.setVideoListener(listener);

        adapter.load();

        assertEquals(List.of("loadFailed code[ 30001 ],desc[ No fill, offer = null! ]"), events);
    }
}
