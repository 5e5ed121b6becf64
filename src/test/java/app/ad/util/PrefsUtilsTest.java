package app.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {

    @Test
    public void readsWhatWasStoredAndFallsBackToTheGivenDefault() {
        PrefsUtils.init(RuntimeEnvironment.getApplication());
        PrefsUtils.edit().putString("APPID_GDT", "1101").putBoolean("IS_OPEN_KS", false).apply();

        assertEquals("1101", PrefsUtils.getString("APPID_GDT"));
        assertFalse(PrefsUtils.getBoolean("IS_OPEN_KS", true));
        assertTrue(PrefsUtils.getBoolean("IS_OPEN_GDT", true));
        assertNull(PrefsUtils.getString("APPID_TT"));
        assertEquals(7, PrefsUtils.getInt("missing", 7));
    }
}
