package app.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The device fingerprint sent with a WeChat login for the backend's fraud check: the Android id
 * and the build fingerprint, Base64-encoded.
 */
public class BlackBoxUtil {

    public static String getBlackBox(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String raw = (androidId == null ? "" : androidId) + "|" + Build.FINGERPRINT;
        return Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
