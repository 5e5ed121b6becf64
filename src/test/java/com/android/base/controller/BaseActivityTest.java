package com.android.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import app.permission.PermissionHelper;

import com.android.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class Host extends BaseActivity {
    }

    public static class FirstScreen extends BaseFragment {
        int visible;

        @Override
        public int layoutId() {
            return R.layout.base__loading_android;
        }

        @Override
        public void onInit() {
        }

        @Override
        public void onVisible() {
            visible++;
        }
    }

    public static class SecondScreen extends FirstScreen {
        @Override
        public void onInit() {
            getActionBar().setTitle("second");
        }
    }

    private Host openFirstThenSecond(FirstScreen first, SecondScreen second) throws Exception {
        // PermissionHelper takes a second request within 600 ms (real time) as a refusal.
        Thread.sleep(700);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.navigator().display(first, host.viewId());
        idle();
        first.attachView(second);
        idle();
        assertSame(second, host.navigator().topScreen());
        return host;
    }

    @Test
    public void backPressClosesTheTopScreenAndShowsThePreviousOne() throws Exception {
        FirstScreen first = new FirstScreen();
        SecondScreen second = new SecondScreen();
        Host host = openFirstThenSecond(first, second);
        int shown = first.visible;

        host.onBackPressed();
        idle();

        assertSame(first, host.navigator().topScreen());
        assertEquals(1, host.navigator().depth());
        assertFalse(second.isAdded());
        assertEquals(shown + 1, first.visible);
        assertFalse(host.isFinishing());
    }

    @Test
    public void titleBarBackClickClosesItsScreen() throws Exception {
        FirstScreen first = new FirstScreen();
        SecondScreen second = new SecondScreen();
        Host host = openFirstThenSecond(first, second);
        TextView title = second.getView().findViewById(R.id.base_actionbar_title);
        assertEquals("second", title.getText().toString());

        second.getView().findViewById(R.id.base_actionbar_left).performClick();
        idle();

        assertSame(first, host.navigator().topScreen());
        assertFalse(second.isAdded());
    }

    @Test
    public void twoRefusalsInOneAnswerAskOnceMoreWithoutOpeningTheSettings() throws Exception {
        String[] refused = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : refused) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        PermissionHelper.requestCount = 0;
        Thread.sleep(700);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Intent request = shadowOf(host).getNextStartedActivity();
        Thread.sleep(700);

        shadowOf(host).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", refused)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));

        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        }
        assertEquals(2, PermissionHelper.requestCount);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
