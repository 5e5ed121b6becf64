package cn.zenbedex.android.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnvCollectorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<CollectResult> results = new ArrayList<>();

    private void collect(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
        new EnvCollector().init(app, results::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readsTheThreeIdsFromTheMakersIdService() {
        // The maker's id service on the device: answers each call with its transaction number.
        IBinder idService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("id" + (code - FIRST_CALL_TRANSACTION));
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("vendor", "IdService"), idService);

        collect("remote");

        assertEquals(1, results.size());
        CollectResult result = results.get(0);
        assertEquals(0, result.errorFlag);
        assertEquals("REMOTE", result.appId);
        assertEquals("id1", result.deviceId);
        assertEquals("id2", result.token);
        assertEquals("id3", result.channel);
    }

    @Test
    public void reportsFailureWhenTheServiceCannotBeBoundOrTheMakerIsUnknown() {
        shadowOf(app).setThrowInBindService(new SecurityException("not allowed to bind"));
        collect("intent");
        collect("some-phone-maker");

        // one report each: the source that binds again in its constructor reports only once
        assertEquals(2, results.size());
        assertEquals(1, results.get(0).errorFlag);
        assertTrue(results.get(0).data.contains("not allowed to bind"));
        assertEquals(1, results.get(1).errorFlag);
    }

    @Test
    public void sourceReadyInItsConstructorStillGivesItsIds() {
        // The content source calls back before EnvCollector has stored it.
        collect("content_2");

        assertEquals(1, results.size());
        assertEquals(0, results.get(0).errorFlag);
        assertNotNull(results.get(0).deviceId);
        assertNotNull(results.get(0).channel);
    }
}
