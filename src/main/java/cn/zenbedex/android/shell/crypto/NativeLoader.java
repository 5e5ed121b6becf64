package cn.zenbedex.android.shell.crypto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

public class NativeLoader {
    public static String loadNativeLibrary(Context context) {
        try {
            if (context == null) {
                return StringDecoder.decode("", "", "");
            }

            ApplicationInfo ai = context.getApplicationInfo();
            String dir = ai.nativeLibraryDir;

            if (TextUtils.isEmpty(dir)) {
                return StringDecoder.decode("", "", "");
            }

            String so = dir + StringDecoder.decode("", "", "");
            System.load(so);

            return StringDecoder.decode("", "", "");
        } catch (Throwable e) {
            return StringDecoder.decode("", "", "") + e.getMessage();
        }
    }
}
